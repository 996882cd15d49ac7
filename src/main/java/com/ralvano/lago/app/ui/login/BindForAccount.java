/*
 * Screen that links an existing account to the third-party login given by entryType, using either
 * a username or a mobile number together with a password. onBindClick checks both fields and picks
 * the account type from the format of the account text. bindAccount then reads the token and user
 * ID stored by ShareSDK for the QZone or SinaWeibo platform matching entryType. It sends these to
 * the bind endpoint along with device, channel and account details, and the reply goes to
 * BindAccountCallback.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.net.AsyncRequester;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class BindForAccount extends BaseActivity {
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回
	 */
	private Button backButton;
	/**
	 * 绑定账号
	 */
	private EditText accountInput;
	/**
	 * 密码
	 */
	private EditText passwordInput;
	/**
	 * 绑定
	 */
	private Button bindButton;
	/**
	 * 海外用户绑定
	 */
	private Button overseasBindButton;
	
	/**
	 * 日志标识
	 */
	static final String TAG = BindForAccount.class.getSimpleName();

	/**
	 * 入口类型
	 */
	int entryType;

	/**
	 * 等待框
	 */
	Dialog loadingDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置显示V中的布局视图
		setContentView(R.layout.user_bind_for_account);

		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		accountInput = (EditText)findViewById(R.id.et_bind_for_account_account);
		passwordInput = (EditText)findViewById(R.id.et_bind_for_account_password);
		bindButton = (Button)findViewById(R.id.bt_bind_for_account_bind_bt);
		overseasBindButton = (Button)findViewById(R.id.bt_bt_bind_for_account_oversea_account_bind_bt);
		
		titleView.setText(R.string.user_bind_for_account_title);
		// 绑定页面传递的入口类型
		entryType = getIntent().getExtras().getInt("entry_type");
		
		// All three buttons share the clickListener field. It is initialised when the activity
		// object is constructed, so it is already set by the time onCreate runs.
		backButton.setOnClickListener(clickListener);
		bindButton.setOnClickListener(clickListener);
		overseasBindButton.setOnClickListener(clickListener);
	}
	
	
	/**
	 * 按钮单击事件
	 */
	private View.OnClickListener clickListener = new BindForAccountClickListener(this);
	
	
	/**
	 * 页面按钮逻辑
	 * 
	 * @param v
	 */
	protected final void onBindClick(View v) {

		// 点击绑定时，隐藏输入法
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// The account is trimmed but the password is sent exactly as typed, including any spaces.
		String accountNo = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();

		// Each empty check shows a toast and returns. A non-empty account is tested as a username
		// before a mobile number, so text that matches both is bound as LAGO_ACCOUNT. Text that
		// matches neither only shows the format error.
		if (TextUtils.isEmpty(accountNo)) {
			// 用户账号不能为空
			Toast toast = Toast.makeText(this,
					getString(R.string.login_account_input),
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			// 用户密码不能为空
			Toast toast = Toast.makeText(this,
					getString(R.string.login_password_input),
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		// 验证是否为用户名
		if (CommonUtils.isUsername(accountNo)) {
			// 绑定
			bindAccount(LoginAccountType.LAGO_ACCOUNT.value, accountNo, password);
		}
		// 验证是否为手机号
		else if (CommonUtils.isMobileNumber(accountNo)) {
			// 绑定
			bindAccount(LoginAccountType.MOBILE_ACCOUNT.value, accountNo, password);
		}
		else {
			// 手机号错误,账号格式不正确
			showToast(getString(R.string.register_mobile_error));
		}
	}	
	
	/**
	 * 绑定账号
	 * @param accountType  账号类型
	 * @param accountNo 绑定账号
	 * @param password 密码
	 */
	private void bindAccount(int accountType, String accountNo,String password) {
		// 异步请求实体
		AsyncRequester requester = new AsyncRequester();
		// 请求参数
		Map<String, Object> params = new HashMap<String, Object>();
		
		// Token and open ID stay empty strings when entryType is neither QQ_ACCOUNT nor
		// WEIBO_ACCOUNT. In that case bindAccountType is also left out of the request.
		String accessToken = "";
		String openId = "";
		
		if (entryType == LoginAccountType.QQ_ACCOUNT.value) {
			
			// Values come from the record ShareSDK keeps for the platform; this screen does not
			// start an authorisation itself.
			PlatformDb qqDb = ShareSDK.getPlatform(this, QZone.NAME).getDb();
			accessToken = qqDb.getToken();// 获取授权token
			openId = qqDb.getUserId();// 获取用户在此平台的ID

		} 
		else  if (entryType == LoginAccountType.WEIBO_ACCOUNT.value) {
			
			PlatformDb weiboDb = ShareSDK.getPlatform(this, SinaWeibo.NAME).getDb();
			accessToken = weiboDb.getToken();// 获取授权令牌
			openId = weiboDb.getUserId();// 获取用户在此平台的ID
		}
		
		// 请求绑定url
		String loginUrl = "https://login.app.example/login/login/bindAccount";
		// The third-party token and user ID are sent under the bind-prefixed keys, separate from
		// the account being bound.
		params.put("bindAccessToken", accessToken);
		params.put("bindOpenId", openId);

		params.put("uniqueCode", AppContext.getChannel(this));
		// 用户类型
		params.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
		
		params.put("host", NetworkUtils.getHostAddress());
		// 设备码
		params.put("deviceNo", appContext.getDeviceNo());
		params.put("deviceType", ClientType.ANDROID.code);

		if (entryType == LoginAccountType.QQ_ACCOUNT.value) {
			// 绑定的第三方账号类型
			params.put("bindAccountType", LoginAccountType.QQ_ACCOUNT.value);
		}else if (entryType == LoginAccountType.WEIBO_ACCOUNT.value)
		{
			// 绑定的第三方账号类型
			params.put("bindAccountType", LoginAccountType.WEIBO_ACCOUNT.value);
		}


		// Only one of lagoNo or accountNo is sent, chosen by account type. Mobile numbers are
		// always sent with the fixed zone "+86". Any other account type sends neither key and no
		// accountType.
		if (accountType == LoginAccountType.LAGO_ACCOUNT.value) {
			params.put("accountType", LoginAccountType.LAGO_ACCOUNT.value);
			params.put("lagoNo", accountNo);
		} else if (accountType == LoginAccountType.MOBILE_ACCOUNT.value) {
			// 手机帐号需附带区号
			params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
			params.put("mobileZoneId", "+86");
			params.put("accountNo", accountNo);
		}
		
		params.put("password", password);
		
		params.put("version", DeviceInfoUtil.getVersionName(this));
		
		// The reply is handled by BindAccountCallback, which is built with this activity.
		requester.sendRequest(this, loginUrl, params, new BindAccountCallback(this));

	}
	
}
