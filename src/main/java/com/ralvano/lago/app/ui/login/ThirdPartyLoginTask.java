/*
 * Logs in with an external platform token and open id on a background thread through
 * UserApi.extLogin and reports the result to the handler. The request adds the app channel,
 * general party type, host, device number, Android client type and version. It sends 1 first, then
 * one result. That result is 4 with the LoginResult after saving the login user, 5 with the error
 * code, or -1 with the AppException.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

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

final class ThirdPartyLoginTask extends Thread {
	final BindForAccountPromtp promptActivity;
	private final String accessToken;
	private final String openId;
	private final Handler handler;

	ThirdPartyLoginTask(BindForAccountPromtp promtp, Handler handler,
			String accessToken, String openId) {
		this.promptActivity = promtp;
		this.handler = handler;
		this.accessToken = accessToken;
		this.openId = openId;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		// rspCode starts empty and is only read inside the try.
		String rspCode = "";
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// The key is spelled "acessToken" in the request map, and changing the spelling
			// changes the parameter that is sent.
			paramMap.put("acessToken", accessToken);
			paramMap.put("openId", openId);
			paramMap.put("uniqueCode",
					promptActivity.appContext.getChannel(promptActivity));
			// accountType is fixed to QQ_ACCOUNT for every call from this task.
			paramMap.put("accountType", LoginAccountType.QQ_ACCOUNT.value);
			paramMap.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
			paramMap.put("host", NetworkUtils.getHost());
			paramMap.put("deviceNo", promptActivity.appContext.getDeviceNo());
			paramMap.put("deviceType", ClientType.ANDROID.code);
			paramMap.put("version",
					DeviceInfoUtil.getVersionName(promptActivity));
			LoginResult loginResult = UserApi.getInstance().extLogin(
					promptActivity.appContext, paramMap);
			rspCode = loginResult.getCode();
			// A null or other code is sent as 5 with the error code.
			msg.what = 5;
			msg.obj = loginResult.getErrorCode();
			if (rspCode != null) {
				if (rspCode.equals("0")) {
					msg.what = 4;
					msg.obj = loginResult;
					// The user is saved on this worker thread before the message is sent, so the
					// login is already stored when the handler sees code 4.
					promptActivity.appContext.saveLoginUser(loginResult,
							HostingState.IS_NOT_HOSTING.value,
							RegisterType.QQ_ACCOUNT.value);
				} else if (rspCode.equals("1")) {
					msg.what = 5;
					msg.obj = loginResult.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error(BindForAccountPromtp.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
