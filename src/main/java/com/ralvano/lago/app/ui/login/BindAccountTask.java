/*
 * Binds an account number on a background thread through UserApi.bindAccountNo and reports to the
 * given handler. It sends 1 first, then exactly one result. Response code "0" sends 4 after
 * storing the DesUtil-encrypted account number under "ydcy_lago_user_account". Any other code
 * sends 5 with the error code, and an AppException sends -1 with the exception.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;

import java.util.HashMap;
import java.util.Map;

final class BindAccountTask extends Thread {
	final VerificationCode activity;
	private final String accountNo;
	private final Integer accountType;
	private final String mobileZoneId;
	private final String authCode;
	private final String uuid;
	private final Handler handler;

	BindAccountTask(VerificationCode activity, Handler handler,
			String accountNo, Integer accountType, String mobileZoneId,
			String authCode, String uuid) {
		this.activity = activity;
		this.handler = handler;
		this.accountNo = accountNo;
		this.accountType = accountType;
		this.mobileZoneId = mobileZoneId;
		this.authCode = authCode;
		this.uuid = uuid;

	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("accountNo", accountNo);
		paramMap.put("accountType", accountType);
		paramMap.put("mobileZoneId", mobileZoneId);
		paramMap.put("authCode", authCode);
		paramMap.put("uuid", uuid);
		try {
			SimpleResult result = UserApi.getInstance().bindAccountNo(
					activity.appContext, paramMap);
			String rspCode = result.getCode();
			// A null or other code is sent as 5 with the error code.
			msg.what = 5;
			// Set before the code check so every non-success path carries the error code; the "0"
			// branch does not replace it, so a code 4 message also holds this error code value.
			msg.obj = result.getErrorCode();
			if (rspCode != null) {
				if (rspCode.equals("0")) {
					msg.what = 4;
					// The account number is saved only after the server returns "0"; a failed bind
					// leaves the stored value as it was.
					String mobileNoEncrypt = DesUtil.encrypt("DES_KEY_PLACEHOLDER",
							accountNo);
					activity.appContext.saveString("ydcy_lago_user_account",
							mobileNoEncrypt);
				} else if (rspCode.equals("1")) {
					msg.what = 5;
					msg.obj = result.getErrorCode();
				}
			}

		} catch (AppException e) {
			// An exception from bindAccountNo skips the save and is sent as -1.
			AppLogger.error(VerificationCode.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
