/*
 * Login screen offering account-and-password login plus QZone and SinaWeibo login through
 * ShareSDK. onLoginClick checks the fields and starts an EntryLoginThread that reports to
 * EntryLoginHandler. loginWithQQ and loginWithWeibo clear any stored authorisation and ask
 * ShareSDK for the user. The listener callbacks then post messages through ShareSDK's UIHandler to
 * handleMessage. On a completed action, handleMessage reads the platform's token and user ID and
 * starts the matching login thread. onResume refills the account field from the saved preference
 * and finishes any Main activity.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.app.widget.fbutton.FButton;

import java.util.HashMap;

/**
 * 登录界面
 */
public class Entry extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回
	 */
	private Button backButton;
	/**
	 * 忘记密码
	 */
	private TextView forgotPasswordView;
	/**
	 * 登录
	 */
	private FButton loginButton;

	/**
	 * 用户名
	 */
	private EditText accountInput;
	/**
	 * 密码
	 */
	private EditText passwordInput;

	/**
	 * qq登录
	 */
	private TextView qqLoginButton;
	/**
	 * 新浪登录
	 */
	private TextView sinaLoginButton;

	/**
	 * 手机验证码登录
	 */
	private Button requestCodeLoginButton;
	/**
	 * 海外用户登录
	 */
	private Button overseasPhoneButton;
	/**
	 * 根视图
	 */
	private View rootView;

	/**
	 * 日志标识
	 */
	static final String TAG = Entry.class.getSimpleName();

	/**
	 * 等待框
	 */
	Dialog loadingDialog = null;

	/**
	 * 登录方式
	 */
	private int loginType = 3;

	/**
	 * 地区
	 */
	private String zone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ShareSDK is started here and stopped in onDestroy, so it is active for the whole life of
		// the activity.
		ShareSDK.initSDK(this);

		// 设置显示V中的布局视图
		setContentView(R.layout.entry);
		rootView = findViewById(android.R.id.content);

		// 禁止自动弹出键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		forgotPasswordView = (TextView) findViewById(R.id.tv_forget_password);
		// 登录
		loginButton = (FButton) findViewById(R.id.btn_entry_login);
		requestCodeLoginButton = (Button) findViewById(R.id.btn_entry_request_code_login);
		overseasPhoneButton = (Button) findViewById(R.id.btn_login_overseas_phone);
		accountInput = (EditText) findViewById(R.id.et_entry_user_account);
		passwordInput = (EditText) findViewById(R.id.et_entry_passwd_edit);
		// qq登录
		qqLoginButton = (TextView) findViewById(R.id.tv_qq_login);
		// 新浪
		sinaLoginButton = (TextView) findViewById(R.id.tv_sina_login);

		titleView.setText("登录");
		// The progress dialog is created once here and dismissed in onDestroy.
		loadingDialog = com.ralvano.lago.app.enums.CommonUtils.createProgressDialog(this, getString(R.string.login_now_logining));
		
		// 登录的方式，默认值为3
		loginType= getIntent().getIntExtra("login_type", 3);
		
		// login_type 2 is the only value acted on. The mobile and zone extras are read, and the
		// mobile is shown and saved under lago_echo_account_no, the key onResume reads. onResume
		// runs after this and sets the field again from that preference.
		if (loginType== 2) {			
			//返回上一页传递的手机号码
			String mobile =	getIntent().getExtras().getString("mobile");
			
			//返回地区
			zone = getIntent().getExtras().getString("zone");
			
			// String.valueOf turns a missing mobile extra into the text "null".
			accountInput.setText(new StringBuilder(String.valueOf(mobile)).toString());
			
			//保存手机号码
			appContext.saveString("lago_echo_account_no",mobile);
		}

		backButton.setOnClickListener(clickListener);
		forgotPasswordView.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		requestCodeLoginButton.setOnClickListener(clickListener);
		qqLoginButton.setOnClickListener(clickListener);
		sinaLoginButton.setOnClickListener(clickListener);
		overseasPhoneButton.setOnClickListener(clickListener);

	}

	/**
	 * 按钮单击事件
	 */
	private View.OnClickListener clickListener = new EntryClickListener(this);

	/**
	 * 使用账号登录
	 * 
	 * @param accountNo
	 *            用户名/手机号
	 * @param passwd
	 *            密码
	 */
	private void loginWithAccount(String accountNo, String passwd) {
		// A new handler bound to the account number and a new worker thread are built on each
		// login; the thread receives the password as typed.
		EntryLoginHandler handler = new EntryLoginHandler(this, accountNo);
		new EntryLoginThread(this, handler, accountNo, passwd).start();
	}

	/**
	 * QQ登录
	 */
	protected final void loginWithQQ() {
		// Removing a still-valid stored authorisation makes the following showUser authorise
		// afresh instead of reusing it.
		Platform qq = ShareSDK.getPlatform(this, QZone.NAME);
		qq.setPlatformActionListener(this);
		if (qq.isValid()) {
			qq.removeAccount();
		}

		// Results arrive through onComplete, onError or onCancel, because this activity was set as
		// the platform's listener.
		qq.showUser(null);
	}

	/**
	 * 页面按钮逻辑
	 * 
	 * @param v
	 */
	protected final void onLoginClick(View v) {

		// 点击登录时，隐藏输入法
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		String accountNo = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();

		// The account is trimmed but the password is not. Each blank check shows a toast and
		// returns. The account is then tested as a username before a mobile number, and both paths
		// call loginWithAccount the same way.
		if (CommonUtils.isBlank(accountNo)) {
			// 用户账号不能为空
			Toast toast = Toast.makeText(this,
					getString(R.string.login_account_input),
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		if (CommonUtils.isBlank(password)) {
			// 用户密码不能为空
			Toast toast = Toast.makeText(this,
					getString(R.string.login_password_input),
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		// 验证是否为用户名
		if (CommonUtils.isUsername(accountNo)) {
			// 登录
			loginWithAccount(accountNo, password);
		}
		// 验证是否为手机号
		else if (CommonUtils.isMobileNumber(accountNo)) {
			String currentZone = zone;
			// 登录
			loginWithAccount(accountNo, password);
		}
		else {
			// 手机号错误,账号格式不正确
			showToast(getString(R.string.register_mobile_error));
		}
	}

	/**
	 * 微博登录
	 */
	protected final void loginWithWeibo() {

		Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(this);// 设置事件回调
		if (weibo.isValid()) {
			weibo.removeAccount();
		}

		weibo.showUser(null);
	}

	/**
	 * 当授权完成后, 执行该方法
	 * 
	 * @param platform
	 * @param action
	 * @param res
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// 获取用户资料
		Message msg = Message.obtain();
		// what 1 marks a completed action, carrying the action in arg1 and the platform in obj. It
		// is the only code handleMessage acts on.
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 当授权出现错误时, 执行该方法
	 * 
	 * @param platform
	 * @param action
	 * @param t
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 登录出现错误
		Message msg = Message.obtain();
		// Errors are posted as what 3, which handleMessage's default branch passes over.
		msg.what = 3;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 取消授权后, 执行该方法
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// 取消授权
		Message msg = Message.obtain();
		// Cancels are posted as what 2, which handleMessage also passes over.
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {

			Platform platform = (Platform) msg.obj;
			// The platform is matched by name, and any other platform is ignored. Both login
			// threads receive accessToken first and openId second.
			if (QZone.NAME.equals(platform.getName())) {
				PlatformDb db = platform.getDb();
				String accessToken = db.getToken();
				String openId = db.getUserId();
				
				// qq登录
				QqLoginHandler handler = new QqLoginHandler(this);
				new QqLoginThread(this, handler, accessToken, openId)
						.start();
			} else if (SinaWeibo.NAME.equals(platform.getName())) {
				PlatformDb db = platform.getDb();
				String accessToken = db.getToken();
				String openId = db.getUserId();
	
				// 微博登录
				WeiboLoginHandler handler = new WeiboLoginHandler(this);
				new WeiboLoginThread(this, handler, accessToken, openId)
						.start();
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// finished activity.
		ShareSDK.stopSDK(this);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		super.onDestroy();
	}

	/**
	 * 触碰屏幕的地方隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only gets touches that no view consumed, so taps on empty space
		// hide the keyboard.
		if (rootView != null) {
			inputMethodManager.hideSoftInputFromWindow(
					rootView.getWindowToken(), 0);
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 取得焦点,加载缓存账号
	 */
	@Override
	protected void onResume() {
		super.onResume();

		String account = appContext
				.getPreference("lago_echo_account_no");
		if (CommonUtils.isNotBlank(account)) {
			// The stored account is decrypted with DesUtil before display, and the cursor is moved
			// to its end.
			String aName = DesUtil.decrypt("DES_KEY_PLACEHOLDER", account);
			accountInput.setText(aName);
			if (CommonUtils.isNotBlank(aName)) {
				accountInput.setSelection(aName.length());
			}
		}		
		
		// Any Main activity is finished on every resume; an exception from that is only logged.
		try {
			ActivityStack.getInstance();
			ActivityStack.finishActivity(Main.class);
		} catch (Exception e) {
			AppLogger.error(TAG, e.toString());
		}
	}

	/**
	 * 页面返回时的跳转
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// onNewIntent does not replace getIntent(), so the new intent's extras are read directly.
		// An intent without login_type resets loginType to 3.
		loginType= intent.getIntExtra("login_type", 3);
		if (loginType== 2) {			
			//返回上一页传递的手机号码
			String mobile =	intent.getExtras().getString("mobile");
			
			//返回地区
			zone = intent.getExtras().getString("zone");
			
			accountInput.setText(new StringBuilder(String.valueOf(mobile)).toString());
			
			//保存手机号码
			appContext.saveString("lago_echo_account_no",mobile);
		}
	}
}
