/*
 * Requests the hosting members for the primary account's partyId through FamilyApi, off the main
 * thread. It first sends an empty message 1 and then one result message. That message is 4 with
 * the FamilyMemberResult when the code is "0", 5 with its error code when the code is "1", or -1
 * with the AppException.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyMemberResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class MainLoadThread extends Thread {
	private final Handler handler;
	final Main main;
	private final boolean forceRefresh ;

	MainLoadThread(Main main, Handler handler) {
		this.main = main;
		this.handler = handler;
		this.forceRefresh = true;
	}

	@Override
	public final void run() {
		// Obtained before the request, so a null code or any code other than "0" and "1" still
		// sends this message, with what 0 and a null obj.
		Message message = Message.obtain();
		handler.sendEmptyMessage(1);
		Map<String, Object> localMap = new HashMap<>();
		localMap.put("partyId", this.main.appContext.getPrimaryAccount()
				.getPartyId());
		try {
			FamilyApi.getInstance();
			AppContext appContext = this.main.appContext;
			boolean refresh = this.forceRefresh;
			FamilyMemberResult familyMemberResult = FamilyApi
					.getHostingMemByPId(appContext, localMap);
			String str = familyMemberResult.getCode();
			if (str != null) {
				if (str.equals("0")) {
					message.what = 4;
					message.obj = familyMemberResult;
				} else if (str.equals("1")) {
					message.what = 5;
					message.obj = familyMemberResult.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error("Main", e.toString());
			message.what = -1;
			message.obj = e;
		}
		handler.sendMessage(message);
	}
}
