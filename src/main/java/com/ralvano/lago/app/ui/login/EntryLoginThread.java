/*
 * Performs the account-and-password login off the UI thread and reports through the given handler,
 * using the codes that EntryLoginHandler reads: 1 before the request, then one of 6, 7 or -1. A
 * username is sent as lagoNo. Any other account is sent as accountNo with the mobile zone and
 * account type, and the password and device details are added in both cases.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class EntryLoginThread extends Thread {
	final Entry activity;
	private final Handler handler;
	private final String account;
	private final String password;

	EntryLoginThread(Entry entry, Handler handler2, String account2,
			String password2) {
		activity = entry;
		handler = handler2;
		account = account2;
		password = password2;
	}

	@Override
	public final void run() {
		// The message is obtained before any work, so every branch below only sets what and obj,
		// and one send happens after the try.
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> loginMap = new HashMap<String, Object>();
			LoginResult user;
			if (CommonUtils.isUsername(account)) {
				loginMap.put("lagoNo", account);
			} else {
				loginMap.put("accountNo", account);
				loginMap.put("mobileZoneId",
						"+86");
				loginMap.put("accountType",
						LoginAccountType.MOBILE_ACCOUNT.value);
			}
			loginMap.put("password", password);
			loginMap.put("partyTypeId",
					GeneralType.GENERAL_TYPE.value);
			loginMap.put("host", NetworkUtils.getHost());
			loginMap.put("deviceNo",
					activity.appContext.getDeviceNo());
			loginMap.put("deviceType",
					ClientType.ANDROID.code);
			loginMap.put("version",
					DeviceInfoUtil.getVersionName(activity));
			// 调用登录接口
			user = UserApi.getInstance().login(activity.appContext, loginMap);
			String code = user.getCode();
			msg.what = 7;
			msg.obj = user.getErrorCode();

			// A null code, or one other than "0" or "1", is reported as a failure. Success is not saved
			// here, because EntryLoginHandler saves it.
			if (code != null) {
				if (code.equals("0")) {
					msg.what = 6;
					msg.obj = user;
				} else if (code.equals("1")) {
					msg.what = 7;
					msg.obj = user.getErrorCode();
				}
			}
		} catch (AppException e) {
			// Only AppException is caught, and the exception object itself goes to the handler,
			// which shows its toast.
			AppLogger.error(Entry.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		this.handler.sendMessage(msg);
	}
}
