/*
 * Account settings screen showing the lago number, mobile number, password protection and
 * independent password entries. Each resume starts PersonAccountLoadThread with a new status
 * handler, so the data reloads whenever the user returns. Results from launched screens arrive in
 * onActivityResult: request 1 carries a new lago number to display directly, and request 3
 * triggers another reload. Other requests run through their own thread and handler pairs (status
 * check, independent password check), and the dialog field is dismissed in onDestroy.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 账户设置
 */
public class PersonAccount extends BaseActivity {

    static final String TAG = PersonAccount.class.getSimpleName();
    /**
     * 设置
     */
    FrameLayout settingsLayout;

    /**
     * 更改手机号码
     */
    private FrameLayout phoneLayout;

    /**
     * 更改密码
     */
    private FrameLayout independentPwdLayout;

    private FrameLayout passwordProtectionLayout;

    TextView passwordProtectionText;

   private  TextView titleText;

    /**
     * 返回
     */
    private Button backButton;
    Dialog dialog;

    private String lagoNumber;

    private View.OnClickListener clickListener = new PersonAccountClickListener(
            this);

    ProgressBar progressBar;
    TextView lagoNumberText; //弦号
    TextView mobileNumberText; // 手机
    boolean accountLoaded = false;
    boolean phoneLoaded = false;
    AccountStatus accountBean;

    /**
     * 应用上下文存在时加载账户详情
     */
    static void loadAccountDetail(PersonAccount account) {
        // Starts the same thread and handler pair as refreshAccountInfo, but only when appContext
        // is not null; refreshAccountInfo does not check this.
        if (account.appContext != null) {
            PersonAccountStatusHandler accountDetailHandler = new PersonAccountStatusHandler(account);
            new PersonAccountLoadThread(account, accountDetailHandler).start();
        }
    }

    private void refreshAccountInfo() {
        PersonAccountStatusHandler accountInfoHandler = new PersonAccountStatusHandler(this);
        new PersonAccountLoadThread(this, accountInfoHandler).start();
    }

    protected final void refreshStatus() {
        PersonAccountActionHandler statusHandler = new PersonAccountActionHandler(this);
        new PersonAccountCheckThread(this, statusHandler).start();
    }

    final void checkIndependentPwd() {
        new PersonAccountPasswordThread(this, new PersonAccountPasswordHandler(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and request codes other than 1 and 3 do
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) { //修改弦号
                // For request 1 the new number is read from the myAccount extra and shown without
                // a reload. The returned intent must carry extras, or this line throws.
                lagoNumber = data.getExtras().getString("myAccount");
                this.lagoNumberText.setText(lagoNumber);
            } else if (requestCode == 3) {
                // Request 3 reads nothing from the result intent and reloads through the load
                // thread instead.
                this.refreshAccountInfo();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_myaccount);

        settingsLayout = (FrameLayout) this
                .findViewById(R.id.rl_setting_myaccount);
        phoneLayout = (FrameLayout) this
                .findViewById(R.id.rl_setting_myphone_num);
        passwordProtectionLayout = (FrameLayout) this
                .findViewById(R.id.rl_myaccount_password_protection);
        passwordProtectionText = (TextView) this
                .findViewById(R.id.tv_account_password_protection);
        titleText = (TextView) this.findViewById(R.id.tv_title_promtp);
        backButton = (Button) this.findViewById(R.id.btn_back_btn);
        independentPwdLayout = (FrameLayout) this
                .findViewById(R.id.rl_myaccount_independent_pwd);
        lagoNumberText = (TextView) this.findViewById(R.id.tv_account_lago_number);
        mobileNumberText = (TextView) this.findViewById(R.id.tv_account_mobile_number);
        progressBar = (ProgressBar) this.findViewById(R.id.head_progressBar);


        backButton.setOnClickListener(this.clickListener);
        this.independentPwdLayout.setOnClickListener(this.clickListener);
        this.settingsLayout.setOnClickListener(this.clickListener);
        this.phoneLayout.setOnClickListener(this.clickListener);
        this.passwordProtectionLayout.setOnClickListener(this.clickListener);
        titleText
                .setText(R.string.setting_myaccount_title);

    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction keeps its window from outliving the activity,
        // and clearing the field prevents a second dismiss.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, which is why onCreate
        // itself starts no load.
        refreshAccountInfo();
    }
}
