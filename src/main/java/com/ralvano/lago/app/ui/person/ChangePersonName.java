/*
 * Nickname editor that returns the edited name to its caller. It fills the input from the
 * PersonName extra and shows a remaining-length counter out of 12, where ASCII characters weigh
 * half. On save it trims the text and rejects it when empty. Otherwise it finishes with RESULT_OK
 * and the name under the same key, PersonName. A text watcher is attached for later edits.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 更改昵称
 */
public class ChangePersonName extends BaseActivity {
    private Button saveButton;

    private Button backButton;

    private TextView titleText;

    private TextView countText = null;

    EditText nameInput;

    private InputMethodManager inputManager;

    private View.OnClickListener clickListener = new ChangePersonNameClickListener(
            this);

    /**
     * 供输入框监听使用的长度计算
     */
    static long countWeightedLength(CharSequence text) {
        return weightedLength(text);
    }

    // 计算字符串长度，ASCII字符计半个
    private static long weightedLength(CharSequence text) {
        double textLength = 0;

        for (int i = 0; i < text.length(); i++) {
            char item = text.charAt(i);

            // Chars with codes 1 to 126 add 0.5 and all others add 1, and the total is rounded
            // half up. For example, "ab中" gives 0.5+0.5+1 = 2, and "abc" gives 1.5, which rounds
            // to 2.
            if (item < 127 && item > 0) {
                textLength += 0.5;
            } else {
                textLength += 1;
            }
        }
        return Math.round(textLength);
    }

    /**
     * 输入框的监听事件
     */
    TextWatcher textWatcher = new ChangePersonNameTextWatcher(this);

    /**
     * 更新文字输入进度
     */
    final void updateCountText() {
        // The remaining budget is 12 minus the weighted length. For example, 10 ASCII letters
        // count as 5 and show 7; the result can go negative.
        countText.setText((12 - weightedLength(nameInput.getText().toString()))
                + "");
    }

    protected final void onSaveClick(View v) {
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The name is trimmed before the empty check, so whitespace-only input counts as empty and
        // surrounding spaces are never returned.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            this.showToastResource(R.string.person_center_name_is_not_null);
        } else {
            // 返回编辑的名称
            Intent changePersonNameIntent = new Intent();
            Bundle personCenterNameBundle = new Bundle();
            personCenterNameBundle.putString("PersonName", name);
            changePersonNameIntent.putExtras(personCenterNameBundle);
            setResult(RESULT_OK, changePersonNameIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_infors_change_name);

        this.appContext = (AppContext) this.getApplication();
        // onSaveClick uses this private inputManager field, not the inherited one, so it must be
        // set here before any save click.
        this.inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        backButton = (Button) this.findViewById(R.id.btn_back_btn);
        saveButton = (Button) this.findViewById(R.id.btn_right_btn);
        titleText = (TextView) this.findViewById(R.id.tv_title_promtp);
        countText = (TextView) this.findViewById(R.id.tv_create_lago_name_count);
        nameInput = (EditText) this.findViewById(R.id.et_person_center_change_name);

        backButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.setting_persona_edit_user_name);

        saveButton.setText(R.string.ok);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle. A missing PersonName key leaves the input empty and the counter at 12.
        String name = getIntent().getExtras().getString("PersonName");
        nameInput.setText(name);
        nameInput.setSelection(nameInput.length());
        this.updateCountText();

        backButton.setOnClickListener(this.clickListener);
        saveButton.setOnClickListener(this.clickListener);

        nameInput.addTextChangedListener(textWatcher);
    }
}
