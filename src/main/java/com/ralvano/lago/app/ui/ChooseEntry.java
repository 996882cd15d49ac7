/*
 * Entry screen that sends the user to login, to registration, or into a visitor login with stored
 * credentials. login reports its progress and outcome as Message codes through handleMessage: 1
 * shows the progress dialog, 6 means success, 7 carries a server error code, and -1 carries an
 * exception. Here both methods run on the caller's thread. ChooseEntry_ overrides them to move
 * each onto another thread.
 */
package com.ralvano.lago.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.Entry;
import com.ralvano.lago.app.ui.login.GuideFillinName;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: ChooseEntry
 * @classDescription: 进入登录和注册的类
 */
public class ChooseEntry extends BaseActivity {
	/**
	 * Created on the first code-1 message and then reused. onDestroy dismisses it and clears the
	 * field.
	 */
	private Dialog progressDialog = null;
	void handleMessage(Message msg) {
		switch (msg.what) {
		// logging in: show the progress dialog
		case 1:
			if (progressDialog == null) {
				progressDialog = CommonUtils
		  				.createProgressDialog(this, getString(R.string.login_now_logining));
			}
			if (progressDialog != null) progressDialog.show();
			break;
		// login succeeded
		case 6:
			if (progressDialog != null) progressDialog.dismiss();
			openActivity(Main.class);
			finishSilently();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// server answered with an error code
		case 7:
			if (progressDialog != null) progressDialog.dismiss();
			// An error code with no entry in errorMessages dismisses the dialog and shows nothing.
			if(AppContext.errorMessages.containsKey(String.valueOf(msg.obj))){
				showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
			}
			break;
		// login threw an exception
		case -1:
			if (progressDialog != null) progressDialog.dismiss();
			try
			{
				((AppException) msg.obj).showToast(this);
			}
			catch (Exception e)
			{
				// A failed cast or toast is only logged.
				AppLogger.error("ChooseEntry", e.toString());
			}
			break;
		default:
			break; 
		}
	}
	/**
	 * @method onEntryClick
	 * @description 按钮区域绑定点击事件
	 */
	final void onEntryClick(View view) {
		switch (view.getId()) {
		// 绑定登录按钮点击事件
		case R.id.btn_choose_entry_login:
			openActivity(Entry.class);
			break;
		// 绑定注册按钮点击事件
		case R.id.btn_choose_entry_register:
			Bundle bundle = new Bundle();
			bundle.putInt("register_type", 1);
			openActivity(Register.class, bundle);
			break;
		// 绑定微光按钮点击事件
		case R.id.tv_choose_entry_guang:
			// With no stored visitor number, the user is sent to name entry with entryType 1.
			// Otherwise the stored credentials are used to log in.
			if (TextUtils.isEmpty(appContext.getPreference("ydcy_visitor_lago_no"))) {
				Bundle bundle2 = new Bundle();
				bundle2.putInt("entryType", 1); 
				openActivity(ClassLookup
						.getSuffixedClass(GuideFillinName.class), bundle2);
			} else {
				login();
			}
			break;
		default:
			break;
		}
	}
	
	void login(){
		Message msg = Message.obtain();
		msg.what = 1;
		handleMessage(msg);
		// A fresh Message is taken because the first one was handed to handleMessage. ChooseEntry_
		// only posts that message for later handling, so it must not be refilled.
		msg = Message.obtain();
		try
		{
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("lagoNo", DesUtil.decrypt("DES_KEY_PLACEHOLDER",appContext.getPreference("ydcy_visitor_lago_no")));
			data.put("password",DesUtil.decrypt("DES_KEY_PLACEHOLDER",appContext.getPreference("ydcy_visitor_lago_pwd")));
			data.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
			data.put("host", NetworkUtils.getHost());
			data.put("deviceNo", appContext.getDeviceNo());
			data.put("deviceType", ClientType.ANDROID.code);
			data.put("version", DeviceInfoUtil.getVersionName(this));
			LoginResult loginResult = UserApi.getInstance().login(appContext, data);
			String code = loginResult.getCode();
			// This default means any code other than "0", including null, ends as code 7 with the
			// server's error code.
			msg.what = 7;
			msg.obj = loginResult.getErrorCode();
			if (code != null) {
				if (code.equals("0")) {
					msg.what = 6;
					// The user is saved only on code "0", before the success message opens Main.
					appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, -1);
					appContext.saveVisitorLogin(this, true, false, null);
				} else if (code.equals("1")) {
					msg.what = 7;
					msg.obj = loginResult.getErrorCode();
				}
			}
		}
		catch (AppException e)
		{
			AppLogger.error("ChooseEntry", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handleMessage(msg);
	}
	@Override
	public void onBackPressed() {
		ActivityStack.finishAll();
		ActivityStack.exit();
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
