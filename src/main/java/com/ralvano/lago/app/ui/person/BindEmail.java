/*
 * Screen that binds an email address to the account, or unbinds it when the launching intent sets
 * isBinded. onCreate picks the title, button and hint texts from that flag and, for an existing
 * binding, starts BindEmailPartyThread at once. A shared click listener handles the buttons.
 * submitEmail validates the input before starting the bind thread, and requestCode starts a check
 * thread with a type. Each thread is given this activity and a newly created handler.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AccountResult;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class BindEmail extends BaseActivity {

    static final String TAG = BindEmail.class.getSimpleName();

    private Button backButton;

    private TextView titleText;

    private Button bindButton;

    private TextView promptText;
    Dialog dialog;
    EditText emailInput;
    AccountResult userBean;

    ProgressBar progressBar;
    /**
     * Set from the isBinded extra in onCreate; it selects the unbind texts and the startup load.
     */
    boolean isBound;

    /**
     * 按钮的点击事件
     */
    private View.OnClickListener clickListener = new BindEmailClickListener(this);

    /**
     * 提示先设置手机号再解绑邮箱
     */
    static void promptSetPhoneFirst(BindEmail email) {
        email.showToastResource(R.string.set_phone_first_then_unbind_email);
    }

    /**
     * 检验输入合法性
     */
    protected final void submitEmail() {
        // Checks stop at the first failure: blank input shows the empty-address toast and never
        // reaches isEmail, and only input that passes both checks starts the bind thread.
        if (CommonUtils.isBlank(emailInput.getText().toString())) {
            showToastResource(R.string.email_is_not_null);

            return;
        }

        if (!CommonUtils.isEmail(emailInput.getText().toString())) {
            showToastResource(R.string.email_is_error);

            return;
        }

        // Each submit creates its own handler instance for its own thread.
        BindEmailConfirmHandler bindEmailConfirmHandler = new BindEmailConfirmHandler(
                this);
        new BindEmailAccountThread(this, bindEmailConfirmHandler).start();
    }

    /**
     * 请求Code
     */
    protected final void requestCode(int type) {
        BindEmailHandler2 bindEmailHandler2 = new BindEmailHandler2(this);
        // The type argument goes to the check thread unchanged.
        new BindEmailCheckThread(this, bindEmailHandler2, type).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_mail_box);

        backButton = (Button) findViewById(R.id.btn_back_btn);
        titleText = (TextView) findViewById(R.id.tv_title_promtp);
        emailInput = (EditText) findViewById(R.id.et_bind_mail_box);
        bindButton = (Button) findViewById(R.id.bt_bind_mail_box);
        promptText = (TextView) findViewById(R.id.tv_bind_email_promtp);
        progressBar = (ProgressBar) findViewById(R.id.head_progressBar);

        // A missing extra defaults to false, so the screen opens in bind mode unless the caller
        // says otherwise.
        isBound = getIntent().getBooleanExtra("isBinded", false);
        if (isBound) {
            titleText.setText(R.string.myaccount_password_unbind_mail);
            bindButton.setText(R.string.myaccount_unbind);
            promptText.setText(R.string.myaccount_password_unbind_protection_hint);
            // Only the unbind path loads data at startup; the bind path shows static texts and
            // waits for input.
            BindEmailHandler bindEmailHandler = new BindEmailHandler(this);
            new BindEmailPartyThread(this, bindEmailHandler).start();
        } else {
            titleText.setText(R.string.myaccount_password_secret);
            bindButton.setText(R.string.myaccount_bind);
            promptText.setText(R.string.myaccount_password_protection_hint);
        }

        // Both buttons share the one listener built during field initialisation, before onCreate
        // ran.
        backButton.setOnClickListener(this.clickListener);
        bindButton.setOnClickListener(this.clickListener);

    }
}
