/*
 * Sends the verification-code request to UserApi.register on a background thread. The request is
 * built from the activity's uuid, mobile, account type, zone code and party type, plus host,
 * device number, Android client type and app version. It sends 1 to the handler, then one result:
 * 4 with the LoginResult in obj on code "0", 5 with the error code otherwise, or -1 with the
 * AppException.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class LoginTask extends Thread {
	final VerificationCode activity;
	private final String authCode;
	private final Handler handler;

	LoginTask(VerificationCode activity, Handler handler, String authCode) {
		this.activity = activity;
		this.handler = handler;
		this.authCode = authCode;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// Activity fields are read when run executes, so values changed between construction
			// and start are the ones sent.
			paramMap.put("uuid", activity.uuid);
			paramMap.put("authCode", authCode);
			paramMap.put("accountNo", activity.mobile);
			paramMap.put("accountType", activity.accountType);
			paramMap.put("mobileZoneId", activity.code);
			paramMap.put("partyTypeId", activity.partyTypeId);
			paramMap.put("host", NetworkUtils.getHost());
			paramMap.put("deviceNo", activity.appContext.getDeviceNo());
			paramMap.put("deviceType", ClientType.ANDROID.code);
			paramMap.put("version", DeviceInfoUtil.getVersionName(activity));
			LoginResult result = UserApi.getInstance().register(
					activity.appContext, paramMap);
			String rspCode = result.getCode();
			// A null code or one other than "0" and "1" is sent as 5 with the error code.
			msg.what = 5;
			msg.obj = result.getErrorCode();
			if (rspCode != null) {
				if (rspCode.equals("0")) {
					msg.what = 4;
					// On success obj is replaced with the whole result, because code-4 handlers
					// cast obj to LoginResult.
					msg.obj = result;
				} else if (rspCode.equals("1")) {
					msg.what = 5;
					msg.obj = result.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error(VerificationCode.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
