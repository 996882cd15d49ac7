/*
 * Screen for changing the lago number. The input's length drives a remaining-character counter
 * based on 20, which is set once in onCreate; a text watcher is also attached to the input. Saving
 * validates the text (not blank, username format, at least 6 characters) and only then starts
 * LagoNoCheckThread. The handler for that thread receives the same string.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 更改弦号
 */
public class ChangeLagoNo extends BaseActivity {

    static final String TAG = ChangeLagoNo.class.getSimpleName();
    private Button saveButton;

    private Button backButton;

    private TextView titleText;

    private TextView countText = null;

    private int entryType = 0;

    EditText lagoNoInput;

    Dialog dialog;

    private View.OnClickListener clickListener = new ChangeLagoNoClickListener(this);

    /**
     * 供输入框监听使用的长度计算
     */
    static long countLength(CharSequence text) {
        return lengthOf(text);
    }

    // 计算字符串长度
    private static long lengthOf(CharSequence text) {
        double textLength = 0;

        // Adds one per char, so the result equals text.length() and the double and rounding change
        // nothing; for example, "abc" gives 3.
        for (int i = 0; i < text.length(); i++) {
            textLength++;
        }
        return Math.round(textLength);
    }

    /**
     * 输入框的监听事件
     */
    TextWatcher textWatcher = new ChangeLagoNoTextWatcher(this);

    /**
     * 更新文字输入进度
     */
    final void updateCountText() {
        // Shows 20 minus the current length. The value is not clamped, so 23 characters display
        // -3.
        countText.setText("" + (20 - this.getInputLength()));
    }

    /**
     * 获取输入长度
     */
    private long getInputLength() {
        return lengthOf(lagoNoInput.getText().toString());
    }

    /**
     * 检验输入合法性
     */
    protected final void onSaveClick(View v) {
        // The soft keyboard is hidden before validation, whatever the outcome.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String s = lagoNoInput.getText().toString();
        // Checks run in order and stop at the first failure: blank, then username format, then the
        // minimum of 6. For example, a 5-character text that passes the format check is still
        // rejected.
        if (CommonUtils.isBlank(s)) {
            this.showToastResource(R.string.person_center_name_is_not_null);
        } else if (!CommonUtils.isUsername(s)) {
            this.showShortToast(getString(R.string.person_center_change_my_account_account_no_format_promtp));
        }else if(getInputLength() < 6){
            this.showShortToast(getString(R.string.person_center_change_my_account_account_no_count_error));
        } else {
            // The handler and the check thread both receive the exact string that was validated.
            ChangeLagoNoHandler changeLagoNoHandler = new ChangeLagoNoHandler(this, s);
            LagoNoCheckThread changeLagoNoCheckThread = new LagoNoCheckThread(this,
                    changeLagoNoHandler, s);
            changeLagoNoCheckThread.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_myaccount_change_my_account);

        backButton = (Button) this.findViewById(R.id.btn_back_btn);
        saveButton = (Button) this.findViewById(R.id.btn_right_btn);
        saveButton.setVisibility(View.VISIBLE);
        countText = (TextView) this.findViewById(R.id.tv_create_lago_name_count);
        titleText = (TextView) this.findViewById(R.id.tv_title_promtp);
        lagoNoInput = (EditText) this
                .findViewById(R.id.et_setting_myaccount_change_myaccount);

        // Defaults to 0 when the extra is absent; this class only stores it.
        entryType = getIntent().getIntExtra("entryType", 0);

        backButton.setVisibility(View.VISIBLE);

        titleText
                .setText(R.string.setting_persona_info);

        saveButton.setText(R.string.save);

        // Moves the cursor to the end of any existing text before the first counter update.
        lagoNoInput.setSelection(lagoNoInput.length());

        this.updateCountText();

        backButton.setOnClickListener(this.clickListener);
        saveButton.setOnClickListener(this.clickListener);
        lagoNoInput.addTextChangedListener(textWatcher);

    }
}
