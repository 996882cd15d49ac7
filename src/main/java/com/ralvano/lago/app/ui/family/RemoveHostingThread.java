/*
 * Checks a mobile account number on a background thread before hosting is removed. It sends what 1
 * to the handler first, then calls checkAccountNo with the phone text, mobile account type and
 * country code. It posts 4 with the BindResult on code "0", 5 with the error code otherwise, or -1
 * with the AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.bean.BindResult;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class RemoveHostingThread extends Thread {

	private final Handler handler;

	final RemoveHosting owner;

	RemoveHostingThread(final RemoveHosting owner, final Handler handler) {
		super();
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		// Sent before the request so the handler can show progress while the call blocks.
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// The phone number is read from the owner's EditText at the moment the thread runs.
			map.put("accountNo", owner.phoneEditText.getText().toString());
			map.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
			map.put("mobileZoneId", owner.countryCode);
			BindResult result = UserApi.getInstance().checkAccountNo(owner.appContext, map);
			String code = result.getCode();
			// A null code, or any code other than "0", is reported as a failure like code "1".
			if (code != null && code.equals("0")) {
				msg.what = 4;
				// On success the whole BindResult is passed on for the handler to use.
				msg.obj = result;
			} else {
				msg.what = 5;
				msg.obj = result.getErrorCode();
			}
		} catch (AppException e) {
			// Only AppException is caught here.
			AppLogger.error(RemoveHosting.className, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

}
