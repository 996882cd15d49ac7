/*
 * Runs a hosting-member unbind request off the main thread and reports to a handler: code 1 before
 * the call, then one result message. The request is built from the current family id, the given
 * party id and auth code, and the activity's uuid, mobile and zone code. Response "0" sends 4, any
 * other response sends 5, and an AppException sends -1 with the exception in obj.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class AuthCodeTask extends Thread {
	final VerificationCode activity;
	private final String partyId;
	private final String authCode;
	private final Handler handler;

	AuthCodeTask(VerificationCode activity, Handler handler, String partyId,
			String authCode) {
		this.activity = activity;
		this.handler = handler;
		this.partyId = partyId;
		this.authCode = authCode;
	}

	@Override
	public final void run() {
		// msg.obj stays null for codes 4 and 5; only the -1 path fills it.
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("familyId", activity.appContext.getCurrentFamilyId());
			paramMap.put("partyId", partyId);
			paramMap.put("uuid", activity.uuid);
			paramMap.put("authCode", authCode);
			paramMap.put("accountNo", activity.mobile);
			paramMap.put("mobileZoneId", activity.code);
			Map<String, String> resultMap = activity.appContext
					.unbindHostingMember(paramMap);
			// The response code is read from the "key" entry. A missing or other value is sent as a
			// failure with what 5.
			String rspCode = (String) resultMap.get("key");
			msg.what = 5;
			if (rspCode != null) {
				if (rspCode.equals("0")) {
					msg.what = 4;
				} else if (rspCode.equals("1")) {
					msg.what = 5;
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
