/*
 * Screen for choosing a password by typing it twice. Button clicks go to a
 * SetPasswordClickListener built with this activity. submitPassword checks the fields and hands a
 * valid password to a SetPasswordThread that reports to a SetPasswordHandler. The pwd_type intent
 * extra is kept in pwdType and is 0 when absent.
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

public class SetPassword extends BaseActivity {
	static final String TAG = SetPassword.class.getSimpleName();

	/** 界面的标题设置 */
	private TextView titleView;

	/** 返回按钮 */
	private Button backButton;

	/** "完成"按钮 */
	private Button okButton;

	/** 密码 */
	private EditText pwdEdit;

	/** 确认密码 */
	private EditText confirmPwdEdit;

	int pwdType;

	AppContext appContext5;

	/** 软键盘 */
	private InputMethodManager inputMethodManager6;

	Dialog progressDialog;

	/** 按钮的点击事件 */
	private View.OnClickListener clickListener = new SetPasswordClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_password);

		inputMethodManager6 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		appContext5 = (AppContext) getApplication();

		backButton = (Button) findViewById(R.id.btn_back_btn);
		okButton = (Button) findViewById(R.id.btn_right_btn);
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(R.string.complete);

		backButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		titleView.setText(R.string.setting_setting_pwd);

		pwdEdit = (EditText) findViewById(R.id.et_settingpwd_pwd);

		confirmPwdEdit = (EditText) findViewById(R.id.et_settingpwd_affirm_pwd);

		pwdType = getIntent().getIntExtra("pwd_type", 0);

	}

	/**
	 * 获取密码的长度
	 */
	private long getPwdLength() {
		// Returns the number of UTF-16 chars in the password field, read again rather than passed
		// in; "pass word" gives 9, counting the space.
		String password = pwdEdit.getText().toString();
		double pwdLength = 0;
		for (int i = 0; i < password.length(); i++) {
			pwdLength++;
		}
		return Math.round(pwdLength);
	}

	/**
	 * 提交密码
	 * 
	 * @param v
	 *            被点击的视图
	 */
	protected final void submitPassword(View v) {
		// Hides the keyboard using the clicked view's window token before any check, so it closes
		// even when a toast follows.
		inputMethodManager6.hideSoftInputFromWindow(v.getWindowToken(),
				0);
		String password = pwdEdit.getText().toString();
		String confirmpasswd = confirmPwdEdit.getText().toString();

		// Checks run in order and stop at the first failure: blank input, then a length outside 6
		// to 20 inclusive, then a mismatch with the confirm field. Example: 20 matching characters
		// in both fields start the thread, while 21 show the range toast.
		if (CommonUtils.isBlank(password)) {
			showToast(getString(R.string.setting_please_input_pwd));
		} else if (!(getPwdLength() < 6) && !(getPwdLength() > 20)) {
			if (!CommonUtils.isEqual(password, confirmpasswd)) {
				showToast(getString(R.string.setting_two_pwd_is_not_equals));
			} else {
				// A new handler and thread are created for every valid submission, so each
				// accepted tap starts its own request.
				SetPasswordHandler handler = new SetPasswordHandler(this);
				SetPasswordThread thread = new SetPasswordThread(this, handler,
						password);
				thread.start();
			}
		} else {
			showShortToast(getString(R.string.set_lago_passwd_count_not_success_toast,
					6, 20));
		}
	}
}
