/*
 * Runs the Weibo external login off the UI thread for the binding screen and reports the outcome
 * through the given handler, using the codes that BindAccountHandler reads. It sends 1 first, so
 * the progress dialog is up during the network call. It then builds the request map from the
 * token, the open id and the device details. On server code "0" it saves the login before posting
 * 4 with the result, so the login is already stored when the handler opens the next screen. Other
 * outcomes post 5 with the server's error code, or -1 with the AppException.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class BindWeiboLoginThread extends Thread {
	final BindForAccountPromtp activity;
	private final Handler handler;
	private final String accessToken;
	private final String openId;

	BindWeiboLoginThread(BindForAccountPromtp bindforaccountpromtp,
			Handler handler2, String accessToken2, String openId2) {
		activity = bindforaccountpromtp;
		handler = handler2;
		accessToken = accessToken2;
		openId = openId2;
	}

	@Override
	public final void run() {
		// The message is obtained before any work, so each branch below only sets what and obj,
		// and one send happens after the try.
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> extLoginMap = new HashMap<String, Object>();
			extLoginMap.put("acessToken", accessToken);
			extLoginMap.put("openId", openId);
			extLoginMap.put("uniqueCode",
					AppContext.getChannel(activity));
			extLoginMap.put("accountType",
					LoginAccountType.WEIBO_ACCOUNT.value);
			extLoginMap.put("partyTypeId",
					GeneralType.GENERAL_TYPE.value);
			extLoginMap.put("host", NetworkUtils.getHost());
			extLoginMap.put("deviceNo",
					activity.appContext.getDeviceNo());
			extLoginMap.put("deviceType",
					ClientType.ANDROID.code);
			extLoginMap.put("version",
					DeviceInfoUtil.getVersionName(activity));
			LoginResult user = UserApi.getInstance().extLogin(
					activity.appContext, extLoginMap);
			String code = user.getCode();
			// A null code, or one other than "0" or "1", is sent as 5 with the error code, so
			// BindAccountHandler dismisses the dialog.
			msg.what = 5;
			msg.obj = user.getErrorCode();
			if (code != null) {
				if (code.equals("0")) {
					msg.what = 4;
					msg.obj = user;
					activity.appContext.saveLoginUser(user,
							HostingState.IS_NOT_HOSTING.value,
							RegisterType.WEIBO_ACCOUNT.value);
				} else if (code.equals("1")) {
					msg.what = 5;
					msg.obj = user.getErrorCode();
				}
			}
		} catch (AppException e) {
			// Only AppException is caught here, and any other exception leaves run before the
			// final sendMessage.
			AppLogger.error(BindForAccountPromtp.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		this.handler.sendMessage(msg);
	}
}
