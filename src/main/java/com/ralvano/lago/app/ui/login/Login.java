/*
 * Signs the user in with an account and a password, in one of three modes read from the starting
 * intent in onCreate. Mode 3, the default, takes the account typed into the field. Mode 1 takes
 * the account from the app context and a zone decrypted from a stored preference. Mode 2 takes the
 * mobile number and zone from intent extras. A single LoginClickListener routes every button back
 * into the protected methods here, and a valid login starts a LoginRequestThread paired with a
 * LoginHandler.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.DesUtil;

/**
 * 登录模块
 */
public class Login extends BaseActivity {

	static final String TAG = Login.class.getSimpleName();

	private TextView titleText;//标题
	private Button backButton;//后退按钮
	private Button switchAccountButton;//切换账号
	private TextView accountText;//帐号
	private EditText accountEdit;//帐号输入框
	private EditText passwordEdit;//密码输入框
	private Button forgetPasswordButton;//忘记密码
	private Button loginButton;//登录
	private Button newAccountButton;
	
	private String zone;
	private String account;
	
	/**
	 * Package-visible and never assigned in this class; any dialog stored here is dismissed and
	 * cleared on the back key and on pause.
	 */
	Dialog progressDialog = null ;
	
	// 3: 输入帐号登录, 1: 当前帐号登录, 2: 指定手机号登录
	private int loginType = 3;

	/**
	 * Built while the activity is constructed, before onCreate has found any view; onCreate then
	 * attaches this one instance to all five buttons.
	 */
	private View.OnClickListener clickListener = new LoginClickListener(
			this);

	/**
	 * Each attempt gets a new handler carrying the zone, and the thread is started and left to
	 * run, so the method returns at once; pressing login again starts another thread.
	 */
	private void doLogin(String account, String password,String zone) {		

		LoginHandler handler = new LoginHandler(this,zone);
		// 发送登录请求
		new LoginRequestThread(this, handler, account,zone, password).start();
	}

	/**
	 * The keyboard is hidden first. In mode 3 both fields are checked. In modes 1 and 2 the
	 * account fixed in onCreate is sent and only the password is checked, so the field's text is
	 * ignored; for example, mode 1 with a blank password shows a toast and sends nothing.
	 */
	protected final void onLoginClick(View view) {
		inputMethodManager
				.hideSoftInputFromWindow(view.getWindowToken(),
						0);
		String account = accountEdit.getText().toString();

		String password = passwordEdit.getText().toString();
		// The title is set before validation, so it changes even when a toast blocks the login.
		titleText.setText(R.string.login_login);
		if (loginType == 3) {
			if (CommonUtils.isBlank(account)) {
				Toast.makeText(
						Login.this,
						getString(R.string.login_account_input),
						Toast.LENGTH_SHORT).show();
			}else if (CommonUtils.isBlank(password)) {
				Toast.makeText(
						Login.this,
						getString(R.string.login_password_input),
						Toast.LENGTH_SHORT).show();
			}else {
				titleText.setText(R.string.login_login);
				doLogin(account, password,this.zone);
			}	
		}else {
			if (CommonUtils.isBlank(password)) {
				Toast.makeText(
						Login.this,
						getString(R.string.login_password_input),
						Toast.LENGTH_SHORT).show();
			}else {
				titleText.setText(R.string.login_login);
				doLogin(this.account, password,this.zone);
			}	
		}		
	}
		
	protected final void goToNewAccount() {	
		Intent intent = new Intent(this, Register.class);
		// register_type picks the mode that Register reads in onCreate: 1 for a new account, 2 for
		// a forgotten password (goToRegister) and 3 for switching account (goToForgetPassword).
		intent.putExtra("register_type", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}	
	
	protected final void goToForgetPassword() {
		Intent intent = new Intent(this, Register.class);
		// Register type 3 hides the direct-use button and shows its forget-password button.
		intent.putExtra("register_type", 3);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	protected final void goToRegister() {
		Intent intent = new Intent(this, Register.class);
		// Register type 2 only hides the direct-use button.
		intent.putExtra("register_type", 2);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// 获取控件
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		forgetPasswordButton = (Button) findViewById(R.id.btn_login_forget_passwd);
		loginButton = (Button) findViewById(R.id.btn_login_login_btn);
		switchAccountButton = (Button) findViewById(R.id.btn_right_btn);
		switchAccountButton.setVisibility(View.VISIBLE);
		switchAccountButton.setText(R.string.login_switch_account);
		newAccountButton = (Button)findViewById(R.id.btn_login_new_account);
		accountText = (TextView) findViewById(R.id.tv_login_account);
		accountEdit = (EditText) findViewById(R.id.et_login_user_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_passwd_edit);
		
		// 监听事件
		switchAccountButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		forgetPasswordButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		newAccountButton.setOnClickListener(clickListener);
		
		if (appContext!=null) {
			// Only read when appContext is set, otherwise the mode stays 3; getExtras() must be
			// non-null here, so the starting intent has to carry extras.
			this.loginType = getIntent().getExtras().getInt("login_type",3);
			if (this.loginType==1) {
				account = appContext.getUserAccount();
				// The zone comes from an encrypted preference and is decrypted with a fixed key.
				zone = DesUtil.decrypt("DES_KEY_PLACEHOLDER", appContext.getPreference("ydcy_lago_account_zone"));
				accountText.setVisibility(View.GONE);
				// The account field is made unfocusable so the shown account can't be edited in
				// this mode.
				accountEdit.setFocusable(false);
				accountEdit.setText(appContext.getUserAccount());
			}else if (this.loginType==2) {
				String id = getIntent().getExtras().getString("mobile");
				this.zone = getIntent().getExtras().getString("zone");
				accountEdit.setFocusable(false);
				// The concatenation turns a missing mobile extra into the text "null" in the
				// field, while account itself stays null.
				accountEdit.setText(id+"");
				account = id;	
			}
		}
			
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// With a dialog open, the back key only closes it and clears the field. Both branches
		// still call super, so the default back handling runs as well.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:	
			if (progressDialog!=null) {
				progressDialog.dismiss();
				progressDialog = null ;
			}else {
				onDestroy();
			}
			return super.onKeyDown(keyCode, msg);
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	protected void onPause() {
		// The dialog is dismissed and nulled so that it isn't left attached while the activity is
		// away, and so a later back press takes the other branch.
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null ;
		}
		
		super.onPause();
	}

}
