/*
 * Handles a password-only login for a mobile number and zone handed over in the intent extras,
 * which onCreate reads and shows as "zone mobile". OverseaLoginClickListener routes button clicks
 * to the static doLogin and to goToRegister. doLogin checks the password and starts an
 * OverseaLoginRequestThread with an OverseaLoginHandler. The thread receives the activity, the
 * handler and the password, and mobile and zone sit in package-visible fields of the activity.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class OverseaLogin extends BaseActivity {

	static final String TAG = OverseaLogin.class.getSimpleName();

	private TextView titleText;// 标题
	private Button backButton;// 后退按钮
	EditText passwordEdit;// 密码输入框
	private TextView phoneText;// 区号和手机号
	private Button forgetPasswordButton;// 忘记密码
	private Button loginButton;// 登录

	String mobile;
	String zone;

	/**
	 * Package-visible and neither assigned nor dismissed in this class.
	 */
	Dialog progressDialog = null;

	private View.OnClickListener clickListener = new OverseaLoginClickListener(this);

	/**
	 * Static and given the activity explicitly, so the listener can call it without an instance
	 * method; a blank password gives a toast and sends no request.
	 */
	static void doLogin(OverseaLogin activity, View view) {
		activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		String password = activity.passwordEdit.getText().toString();
		if (CommonUtils.isBlank(password)) {
			Toast.makeText(activity, activity.getString(R.string.login_password_input),
					Toast.LENGTH_SHORT).show();
		} else {
			// 发送登录请求
			OverseaLoginHandler handler = new OverseaLoginHandler(activity);
			new OverseaLoginRequestThread(activity, handler, password).start();
		}
	}

	protected final void goToRegister() {
		Intent intent = new Intent(this, Register.class);
		intent.putExtra("register_type", 2);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_oversea_login);

		// 获取控件
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		passwordEdit = (EditText) findViewById(R.id.et_oversea_login_passwd_edit);
		phoneText = (TextView) findViewById(R.id.tv_user_oversea_phone_no);
		forgetPasswordButton = (Button) findViewById(R.id.btn_oversea_login_forget_passwd);
		loginButton = (Button) findViewById(R.id.btn_oversea_login_login_btn);
		titleText.setText(R.string.app_login_overseas_phone_input_pwd);
		// The starting intent must carry extras, because getExtras() is dereferenced directly.
		mobile = getIntent().getExtras().getString("mobile");
		zone = getIntent().getExtras().getString("zone");
		phoneText
				.setText(getString(
						R.string.app_login_overseas_phone_display_phone_no,
						new StringBuilder(String.valueOf(zone)).append(" ").append(mobile)
								.toString()));
		// 监听事件
		backButton.setOnClickListener(clickListener);
		forgetPasswordButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
	}
}
