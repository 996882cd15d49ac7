/*
 * Checks off the UI thread whether a Weibo account is registered or bound to a phone, and posts
 * the result through the given handler using the codes that WeiboLoginHandler reads. It builds the
 * same request map as BindWeiboLoginThread but calls isRegisterOrBindPhone instead of extLogin. On
 * server code "0", the login is saved as a Weibo account before 4 is posted, whatever the
 * registration state, and the handler then picks the next screen.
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

final class WeiboLoginThread extends Thread {
	final Entry activity;
	private final Handler handler;
	private final String accessToken;
	private final String openId;

	WeiboLoginThread(Entry entry, Handler handler2, String accessToken2,
			String openId2) {
		activity = entry;
		handler = handler2;
		accessToken = accessToken2;
		openId = openId2;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		// This is sent before any work, so the dialog is up during the network call.
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> isRegisterMap = new HashMap<String, Object>();
			isRegisterMap.put("acessToken", accessToken);
			isRegisterMap.put("openId", openId);
			isRegisterMap.put("uniqueCode",
					AppContext.getChannel(activity));
			isRegisterMap.put("accountType",
					LoginAccountType.WEIBO_ACCOUNT.value);
			isRegisterMap.put("partyTypeId",
					GeneralType.GENERAL_TYPE.value);
			isRegisterMap.put("host", NetworkUtils.getHost());
			isRegisterMap.put("deviceNo",
					activity.appContext.getDeviceNo());
			isRegisterMap.put("deviceType",
					ClientType.ANDROID.code);
			isRegisterMap.put("version",
					DeviceInfoUtil.getVersionName(activity));
			LoginResult user = UserApi.getInstance().isRegisterOrBindPhone(
					activity.appContext, isRegisterMap);
			String code = user.getCode();
			// A null code, or one other than "0" or "1", is sent as 5 with the error code.
			msg.what = 5;
			msg.obj = user.getErrorCode();
			if (code != null) {
				if (code.equals("0")) {
					msg.what = 4;
					msg.obj = user;
					// 保存用户登录信息
					activity.appContext.saveLoginUser(user,
							HostingState.IS_NOT_HOSTING.value,
							RegisterType.WEIBO_ACCOUNT.value);
				} else if (code.equals("1")) {
					msg.what = 5;
					msg.obj = user.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error(Entry.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		} catch (Exception e) {
			AppLogger.error(Entry.TAG, e.toString());
			if (msg.what != 4) {
				msg.what = 5;
			}
		}
		this.handler.sendMessage(msg);
	}
}
