/*
 * One screen serves several flows, chosen by the register_type extra (default 1), which onCreate
 * reads to show or hide views. Every phone entry point checks the number the same way before doing
 * anything: a blank field gives a toast, and with country code "+86" the number must also pass
 * CommonUtils.isMobileNumber. Each action then pairs its own handler with a thread: an account
 * check, a phone check, an existence check or a party query. bindAccount instead posts directly
 * through AsyncRequester with a ShareSDK token. The country code comes back from CountryCode under
 * request code 1 and is written to countryCodeText, which all the checks read. Package-visible
 * fields expose the inputs and the family-member values to the helper classes.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册模块
 */
public class Register extends BaseActivity {

	static final String TAG = Register.class.getSimpleName();
	// 标题
	private TextView titleText;
	// 后退按钮
	private Button backButton;
	// 下一步按钮
	Button nextButton;
	// 使用规则按钮
	private Button usagePolicyButton;
	// 直接使用按钮
	private Button directUseButton;
	// 忘记密码按钮
	private Button forgetPwdButton;
	
	TextView countryCodeText;// 国家代码
	private TextView countryNameText;// 国家名称
	
	private CheckBox agreeCheckBox;// 是否同意协议
	EditText phoneEdit;// 手机输入框
	
	private RelativeLayout clauseLayout;//免责声明栏
	private RelativeLayout headLayout;//标题栏
	private LinearLayout countryCodeLayout;//国际代码选择栏
	
	EditText bindPasswordEdit;//绑定账号的密码输入框
	private Button bindButton;//绑定按钮
	
	String sex;//性别
	/**
	 * Kept in step with the picker result, which prefixes "+"; the validations read
	 * countryCodeText, not this field.
	 */
	String countryCode = "+86";
	/**
	 * Stays 0 until onCreate reads the extra.
	 */
	int registerType = 0;
	
	//家庭成员关系属性值
	long relationShipId;
	/**
	 * The relationship, member and sex fields are filled only for register type 16 and keep their
	 * defaults otherwise.
	 */
	String relationShipCode;
	String relationShipValue;
	long familyMemberTempId;
	int memberType;
	String memberName;
	
	/**
	 * Package-visible and never assigned here; onDestroy dismisses whatever is stored.
	 */
	Dialog progressDialog ;
	//国家名称
	private String countryName;

	// 监听事件
	private View.OnClickListener clickListener = new RegisterClickListener(
			this);

	// 绑定第三方账号
	static void bindAccount(Register register, int accountType, String account, String password) {
		// The checks run in order and stop at the first failure: the account must not be empty,
		// then a "+86" code requires phoneEdit's text, not the account argument, to be a mobile
		// number, and then the password must not be empty.
		if (TextUtils.isEmpty(account)) {
			register.showToast(register.getString(R.string.register_phone_number));
		} else if (register.countryCodeText.getText().toString().equals("+86")
				&& !CommonUtils.isMobileNumber(register.phoneEdit.getText().toString())) {
			register.showToast(register.getString(R.string.register_mobile_error));
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(register, register.getString(R.string.login_password_input),
					Toast.LENGTH_SHORT).show();
		} else {
			// For QQ or Weibo the token and the open id are read from that platform's stored
			// ShareSDK data. Any other account type sends both as empty strings and omits
			// bindAccountType.
			AsyncRequester client = new AsyncRequester();
			Map<String, Object> params = new HashMap<>();
			String accessToken = "";
			String openId = "";
			if (accountType == LoginAccountType.QQ_ACCOUNT.value) {
				PlatformDb db = ShareSDK.getPlatform(register, QZone.NAME).getDb();
				accessToken = db.getToken();
				openId = db.getUserId();
			} else if (accountType == LoginAccountType.WEIBO_ACCOUNT.value) {
				PlatformDb db = ShareSDK.getPlatform(register, SinaWeibo.NAME).getDb();
				accessToken = db.getToken();
				openId = db.getUserId();
			}
			params.put("bindAccessToken", accessToken);
			params.put("bindOpenId", openId);
			params.put("uniqueCode", AppContext.getChannel(register));
			params.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
			params.put("host", NetworkUtils.getHost());
			params.put("deviceNo", register.appContext.getDeviceNo());
			params.put("deviceType", ClientType.ANDROID.code);
			if (accountType == LoginAccountType.QQ_ACCOUNT.value) {
				params.put("bindAccountType", LoginAccountType.QQ_ACCOUNT.value);
			} else if (accountType == LoginAccountType.WEIBO_ACCOUNT.value) {
				params.put("bindAccountType", LoginAccountType.WEIBO_ACCOUNT.value);
			}
			// The account being bound to is always a mobile account, identified by the zone text,
			// the number and the password.
			params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
			params.put("mobileZoneId", register.countryCodeText.getText().toString());
			params.put("accountNo", account);
			params.put("password", password);
			params.put("version", DeviceInfoUtil.getVersionName(register));
			// The reply goes to RegisterRequestCallback together with accountType, so the callback
			// knows which platform was bound.
			client.sendRequest(register, "https://login.service.example/login/login/bindAccount", params,
					new RegisterRequestCallback(register, accountType));
		}
	}

	// 显示选择国家码Activity
	protected final void openCountryCode() {

		Intent intent = new Intent(this, CountryCode.class);
		// Request code 1 is the only one onActivityResult accepts.
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	/**
	 * Once the checks pass, the thread receives the activity and the handler but not the number,
	 * which stays in the package-visible phoneEdit.
	 */
	protected final void onNextClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(
				view.getWindowToken(), 0);

		if (CommonUtils.isBlank(phoneEdit.getText().toString())) {
			showToast(getString(R.string.register_phone_number));
		} else if ("+86".equals(countryCodeText.getText().toString())
				&& !CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
			showToast(getString(R.string.register_mobile_error));
		} else {
			RegisterResultHandler register = new RegisterResultHandler(this);
			new RegisterAccountCheckThread(this, register).start();

		}

	}
	/**
	 * The trimmed number is what the thread receives, but the "+86" format check reads the
	 * untrimmed field text; the registerType argument is handed to the handler.
	 */
	protected final void onBindAccountClick(View view,int registerType) {
		inputMethodManager.hideSoftInputFromWindow(
				view.getWindowToken(), 0);

		final String phone = phoneEdit.getText().toString().trim();
		if (CommonUtils.isBlank(phone)) {
			showToast(getString(R.string.register_phone_number));
		} else if (countryCodeText.getText().toString()
				.equals("+86")
				&& !CommonUtils
						.isMobileNumber(phoneEdit.getText().toString())) {
			showToast(getString(R.string.register_mobile_error));
		} else {
			RegisterPhoneHandler register = new RegisterPhoneHandler(
					Register.this,registerType);
			new PhoneCheckThread(Register.this, register,
					phone).start();
		}

	}

	/**
	 * Runs the same checks, then starts an existence check whose outcome goes to
	 * RegisterResultHandler2.
	 */
	protected final void onPhoneSubmitClick(View view) {
		inputMethodManager.hideSoftInputFromWindow(
				view.getWindowToken(), 0);

		if (CommonUtils.isBlank(phoneEdit.getText().toString())) {
			showToast(getString(R.string.register_phone_number));
		} else if (countryCodeText.getText().toString().equals("+86")
				&& !CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
			showToast(getString(R.string.register_mobile_error));
		} else {
			RegisterResultHandler2 handler = new RegisterResultHandler2(this);
			new RegisterExistCheckThread(this, handler).start();
		}
	}

	/**
	 * Opens a new Register with type 2, which hides the direct-use button.
	 */
	protected final void goToSecondRegister() {
		Intent intent = new Intent(this, Register.class);
		intent.putExtra("register_type", 2);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_out_right,
				android.R.anim.slide_in_left);
	}

	/**
	 * Login reads login_type 3 only when its app context is set; either way it falls back to
	 * taking the typed account.
	 */
	protected final void goToLogin() {
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("login_type", 3);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_out_right,
				android.R.anim.slide_in_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// A cancelled picker or another request code leaves the current code and name as they are.
		if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
			Bundle bundle = data.getExtras();
			// 获取选择返回的国家码
			countryCode = bundle.getString("country_code");
			// A picker value of "86" becomes "+86", which turns on the mobile-number check; a
			// missing value would become "+null".
			countryCode = "+" + countryCode;
			// 获取选择返回的国家名称
			countryName = bundle.getString("country_name");
			// 设置国家码
			countryCodeText.setText(countryCode);
			countryNameText.setText(countryName);

		}
		
	}
	// 直接使用按钮：不注册，以访客身份进入（同选择入口的“微光”）
	protected final void onDirectUsePhoneClick() {
		// entryType 1 is the only value passed to the guide screen from here.
		Bundle bundle = new Bundle();
		bundle.putInt("entryType", 1);
		openActivity(ClassLookup.getSuffixedClass(GuideFillinName.class), bundle);
	}
	// 直接使用
	protected final void startDirectUse(){
		// Runs a party query in the background; its result goes to RegisterHandler.
		RegisterHandler handler = new RegisterHandler(Register.this);
		new RegisterPartyQueryThread(Register.this, handler).start();
		
	}
	@Override
	public void onBackPressed() {        
		// Type 7 opens Main before finishing; every other type just finishes.
		if (registerType == 7) {
			openActivity(Main.class);
		} 
		finish();
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		backButton = (Button) findViewById(R.id.btn_back_btn);// 后退按钮
		nextButton = (Button) findViewById(R.id.btn_register_next_btn);// 下一步按钮
		usagePolicyButton = (Button) findViewById(R.id.btn_register_usage_policy);
		// 直接使用按钮
		directUseButton = (Button) findViewById(R.id.btn_direct_use_phone);
		forgetPwdButton = (Button)findViewById(R.id.btn_register_forget_pwd);
		// 标题
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		titleText.setText(R.string.register_fill_phone);
		countryCodeText = (TextView) findViewById(R.id.country_code);// 国家代码
		countryNameText = (TextView) findViewById(R.id.country_name);// 国家名称
		countryCodeLayout = (LinearLayout) findViewById(R.id.country_code_ll);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_register_read_agree);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone_edit);// 手机输入框
		clauseLayout = (RelativeLayout)findViewById(R.id.rl_clause);
		headLayout = (RelativeLayout) findViewById(R.id.rl_register_head);
		
		bindPasswordEdit = (EditText)findViewById(R.id.et_register_bind_for_account_password);
		bindButton = (Button) findViewById(R.id.bt_register_bind_for_account_bind_bt);

		// 获取用户注册类型
		registerType = getIntent().getIntExtra("register_type",
				1);
		
		// Only the listed types change the layout; type 1 and any other value keep the layout as
		// inflated.
		if (registerType == 4) {
			// 隐藏免责声明
			clauseLayout.setVisibility(View.GONE);
		} 
		
		else if (registerType == 7) {
			backButton.setVisibility(View.VISIBLE);
			clauseLayout.setVisibility(View.GONE);
		}
		
		else if (registerType == 9) {
			// 绑定账号隐藏第一步的内容
			phoneEdit.setBackgroundResource(R.drawable.app_edit_text_up);
			bindPasswordEdit.setVisibility(View.VISIBLE);
			bindButton.setVisibility(View.VISIBLE);
			agreeCheckBox.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			usagePolicyButton.setVisibility(View.GONE);
			
		}  
		else if (registerType == 16) {
			
			usagePolicyButton.setVisibility(View.GONE);
			agreeCheckBox.setVisibility(View.GONE);
			
			// The code is shown exactly as given, without adding "+", so the "+86" checks only
			// apply when the extra already includes the plus.
			String country_code= getIntent().getStringExtra("mobileCode");
			String country_phone_num = getIntent().getStringExtra("mobileNum");
			String countryName = getIntent().getStringExtra("countryName");
			countryCodeText.setText(country_code);
			countryNameText.setText(countryName);
			phoneEdit.setText(country_phone_num);
			titleText.setText(R.string.country_code_phone_num);
			
			//家庭成员关系属性值
			sex = getIntent().getExtras().getString("sex");
			relationShipId = getIntent().getExtras().getLong("relationShipId");
			relationShipCode = getIntent().getExtras().getString("relationShipCode");
			familyMemberTempId = getIntent().getExtras().getLong("familyMemTempId");
			relationShipValue = getIntent().getExtras().getString("relationShipValue");
			memberName = getIntent().getExtras().getString("name");
			memberType = getIntent().getExtras().getInt("add_family_member_type");

		}else if (registerType == 2) {

			//隐藏"直接使用"
			directUseButton.setVisibility(View.GONE);			
			
		}
		else if (registerType == 3) {			
			//忘记密码隐藏"直接使用"
			directUseButton.setVisibility(View.GONE);
			forgetPwdButton.setVisibility(View.VISIBLE);
		}else if (registerType == 17) {			
			headLayout.setVisibility(View.VISIBLE);
			// Unlike the other titles, this one is a literal string, not a resource.
			titleText.setText("注册");
		}
		// 监听事件
		countryCodeLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		usagePolicyButton.setOnClickListener(clickListener);
		directUseButton.setOnClickListener(clickListener);
		forgetPwdButton.setOnClickListener(clickListener);
		bindButton.setOnClickListener(clickListener);
		// The agreement box has its own listener; the other controls share clickListener.
		agreeCheckBox
				.setOnCheckedChangeListener(new RegisterAgreementCheckListener(
						this));
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so that the dialog doesn't outlive the activity's
		// window.
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null ;
		}
		super.onDestroy();
	}

}
