/*
 * Collects a lago number and a password entered twice, showing how many of 20 characters remain
 * for the number as it is typed. The form is validated before a background LagoNoPasswordTask
 * starts, and its result goes to SetLagoNoResultHandler. Both buttons share one click listener, a
 * text watcher tracks the number field, and any dialog left open is dismissed in onDestroy.
 */
package com.ralvano.lago.app.ui.login;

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

public class SetLagoNo extends BaseActivity {

	static final String TAG = SetLagoNo.class.getSimpleName();

	private Button confirmButton;
	private Button backButton;
	private TextView countText = null;
	EditText lagoNoEdit;
	private EditText passwordEdit;
	EditText confirmPasswordEdit;
	int lagoType = 1;
	Dialog dialog;

	private View.OnClickListener clickListener = new SetLagoNoClickListener(this);
	
	TextWatcher textWatcher = new LagoNoTextWatcher(this);

	/**
	 * Adds one for each char, so the result equals s.length(); an empty sequence gives 0.
	 */
	static long countChars(CharSequence s) {
		double count = 0;
		for (int i = 0; i < s.length(); i++) {
			count++;
		}
		return Math.round(count);
	}
	
	final void updateCount() {
		// The count can go negative past 20 characters: typing 23 shows -3.
		long charsLeft = 20 - getLagoNoLength();
		countText.setText(String.valueOf(charsLeft));
	}
	
	private long getLagoNoLength() {
		CharSequence c = lagoNoEdit.getText().toString();
		return countChars(c);
	}

	private long getPasswordLength() {
		CharSequence c = passwordEdit.getText().toString();
		return countChars(c);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_lago_no);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		confirmButton = (Button) findViewById(R.id.btn_right_btn);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(getString(R.string.create_family_over));

		countText = (TextView) findViewById(R.id.tv_create_lago_name_count);
		lagoNoEdit = (EditText) findViewById(R.id.et_setting_lago_no);
		passwordEdit = (EditText) findViewById(R.id.et_setting_lago_no_pwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_setting_lago_no_confirm_pwd);

		// Replaces the field's initial 1, and becomes 0 when the intent carries no lagoType.
		lagoType = getIntent().getIntExtra("lagoType", 0);

		// Puts the cursor at the end of any prefilled text before the first count is shown.
		lagoNoEdit.setSelection(lagoNoEdit.length());
		updateCount();

		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		lagoNoEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Checks run in order and only the first failure is shown as a toast: blank, bad format, under
	 * 6 characters, blank password, password outside 6 to 20, then passwords not matching.
	 */
	protected final void submitForm() {
		String lagoNo = lagoNoEdit.getText().toString().trim();
		if (CommonUtils.isBlank(lagoNo)) {
			showShortToast(getString(R.string.set_lago_no_lago_no_not_null));
		} else if (!CommonUtils.isUsername(lagoNo)) {
			showShortToast(getString(R.string.set_lago_no_lago_no_format_faile));
		} else if (getLagoNoLength() < 6) {
			showShortToast(getString(R.string.set_lago_no_lago_no_min_count_toast, 6));
		} else if (CommonUtils.isBlank(passwordEdit.getText().toString())) {
			showShortToast(getString(R.string.set_lago_passwd_not_null));
		} else if (getPasswordLength() < 6 || getPasswordLength() > 20) {
			showShortToast(getString(R.string.set_lago_passwd_count_not_success_toast, 6,
							20));
		} else if (!CommonUtils.isEqual(passwordEdit.getText().toString(), confirmPasswordEdit.getText().toString())) {
			showShortToast(getString(R.string.set_lago_passwd_not_same));
		} else {
			// Only a fully valid form reaches this point; the trimmed number goes to both the
			// handler and the task.
			SetLagoNoResultHandler resultHandler = new SetLagoNoResultHandler(this, lagoNo);
			LagoNoPasswordTask passwordTask = new LagoNoPasswordTask(this, resultHandler, lagoNo);
			passwordTask.start();
		}
	}
}
