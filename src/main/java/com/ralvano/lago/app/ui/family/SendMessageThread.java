/*
 * Sends a mobile member invitation on a background thread. It first posts what 1. It then calls
 * inviteMobileMember with the current family id, zone id, account number, real name, member
 * template id and relationship id and code. Code "0" becomes 4, "1" becomes 5 with the map's
 * "value" as obj, and an AppException becomes -1.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class SendMessageThread extends Thread {

	private final Handler handler;

	private final String accountNo;

	private final String realName;
	final SendMessage owner;

	SendMessageThread(final SendMessage owner, final Handler handler,
			final String accountNo, final String realName) {
		super();
		this.owner = owner;
		this.handler = handler;
		this.accountNo = accountNo;
		this.realName = realName;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		// Sent first so the handler shows its progress dialog before the request blocks.
		handler.sendEmptyMessage(1);
		Map<String, Object> map = new HashMap<String, Object>();
		// The family id comes from the app context, not from the activity.
		map.put("familyId", owner.appContext.getCurrentFamilyId());
		map.put("mobileZoneId", owner.mobileZoneId);
		map.put("accountNo", accountNo);
		map.put("realName", realName);
		map.put("familyMemTempId", owner.familyMemTempId);
		map.put("relationshipId", owner.relationshipId);
		map.put("relationshipCode", owner.relationShipCode);
		try {
			Map<String, String> result = owner.appContext
					.inviteMobileMember(map);
			String code = result.get("key");
			// A null code or any other value leaves what at 0, which SendMessageHandler's default
			// branch handles.
			if (code != null) {
				if (code.equals("0")) {
					msg.what = 4;
				} else if (code.equals("1")) {
					msg.what = 5;
					// The "value" entry is the key SendMessageHandler looks up in errorMessages.
					msg.obj = result.get("value");
				}
			}
		} catch (AppException e) {
			AppLogger.error(SendMessage.className, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

}
