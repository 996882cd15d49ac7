/*
 * Screen for typing a new password twice and submitting it, with this activity as the click
 * listener for both buttons. The confirm button checks the input in order: non-blank, length 6 to
 * 20, then both fields equal. Only then does it start a SetIndependentPwdThread with the password,
 * reporting to a SetIndependentPwdHandler.
 */
package com.ralvano.lago.app.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class SetIndependentPwd extends BaseActivity implements View.OnClickListener {
	static final String TAG = SetIndependentPwd.class.getSimpleName();

	/** 界面的标题 */
	private TextView titleView;

	/** 返回按钮 */
	private Button backButton;

	/** 确认设置密码的按钮 */
	private Button okButton;

	/** 密码 */
	private EditText pwdEdit;

	/** 确认密码 */
	private EditText confirmPwdEdit;

	/**
	 * Previous password from the oldPwd intent extra; null when the launching intent does not
	 * carry it.
	 */
	String oldPwd;

	AppContext appContext4;

	/** 软键盘 */
	private InputMethodManager inputMethodManager5;

	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_independent_pwd);

		inputMethodManager5 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		appContext4 = (AppContext) getApplication();

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		okButton = (Button) findViewById(R.id.btn_right_btn);

		pwdEdit = (EditText) findViewById(R.id.et_settingpwd_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_settingpwd_confirm_pwd);

		titleView.setText(R.string.setting_setting_pwd);
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(R.string.setting_setting_pwd_ok);

		// 设置监听
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		oldPwd = getIntent().getStringExtra("oldPwd");
	}

	/**
	 * 获取密码的长度
	 */
	private long getPwdLength() {
		// Counts one per UTF-16 char of the password field, so "abc12" gives 5. Rounding the
		// whole-number double returns that same count as a long.
		String password = pwdEdit.getText().toString();
		double pwdLength = 0;
		for (int i = 0; i < password.length(); i++) {
			pwdLength++;
		}
		return Math.round(pwdLength);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn: // 返回按钮
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		case R.id.btn_right_btn: // 设置密码
			// The keyboard is hidden first, whichever check then fails.
			inputMethodManager5.hideSoftInputFromWindow(v.getWindowToken(),
					0);
			String password = pwdEdit.getText().toString();
			String confirmpasswd = confirmPwdEdit.getText().toString();

			// Example: a non-blank "abc12" has length 5, which is below 6, so the range toast is
			// shown with 6 and 20 as format arguments. A 21-character input fails the same way,
			// while lengths 6 and 20 go on to the equality check.
			if (CommonUtils.isBlank(password)) {
				showToast(getString(R.string.setting_please_input_pwd));
			} else if (!(getPwdLength() < 6) && !(getPwdLength() > 20)) {
				if (!CommonUtils.isEqual(password, confirmpasswd)) {
					showToast(getString(R.string.setting_two_pwd_is_not_equals));
				} else if (appContext4 != null) {
					// Submission also needs a non-null app context. A new handler and thread are
					// created for each valid tap.
					SetIndependentPwdHandler handler = new SetIndependentPwdHandler(
							this);
					SetIndependentPwdThread thread = new SetIndependentPwdThread(
							this, handler, password);
					thread.start();
				}
			} else {
				showShortToast(getString(R.string.set_lago_passwd_count_not_success_toast,
						6, 20));
			}
			break;
		default:
			break;
		}
	}
}
