/*
 * Sets a new password for a lago number on a background thread and, on success, records the
 * number, refreshes the account status and logs out, reporting the outcome to the handler. It
 * sends 1 first, then one message. That message is 8 when both update and logout succeed, 9 with
 * the logout error code when logout returns "1", and 4 when logout returns anything else. A failed
 * update sends 5 with its error code, and any AppException sends -1.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.IgnoreFlag;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class LagoNoPasswordTask extends Thread {
	final SetLagoNo owner;
	private final String lagoNo;
	private final Handler handler;

	LagoNoPasswordTask(SetLagoNo owner, Handler handler, String lagoNo) {
		this.owner = owner;
		this.handler = handler;
		this.lagoNo = lagoNo;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("lagoNo", lagoNo);
			// The password is read from the owner's confirm field on this worker thread, at the
			// moment the task runs.
			paramMap.put("newPassword", owner.confirmPasswordEdit.getText()
					.toString());
			// The IGNORE flag is sent in place of an old password.
			paramMap.put("ignoreOldPwd", IgnoreFlag.IGNORE.code);
			SimpleResult result = UserApi.getInstance().updatePassword(
					owner.appContext, paramMap);
			String rspCode = result.getCode();
			// A null code, or one other than "0" or "1", is sent as 5 with the error code.
			msg.what = 5;
			msg.obj = result.getErrorCode();
			if (rspCode != null) {
				if (rspCode.equals("0")) {
					msg.what = 4;
					// The lago number is stored as soon as the update returns "0", before the
					// status check and logout; an AppException from those later calls still ends
					// as -1 with the number already set.
					owner.appContext.setLagoNo(lagoNo);
					HashMap<String, Object> paramUserMap = new HashMap<String, Object>();
					paramUserMap.put("userLoginId", owner.appContext.getPartyId());
					AccountStatus accountStatus = UserApi.getInstance()
							.checkAccountStatus(owner.appContext, paramUserMap);
					CommonUtils.echoLoginAccount(owner.appContext,
							accountStatus);
					Map<String, Object> logoutMap = new HashMap<String, Object>();
					logoutMap.put("host", NetworkUtils.getHost());
					logoutMap.put("deviceNo", owner.appContext.getDeviceNo());
					result = UserApi.getInstance().logout(owner.appContext,
							logoutMap);
					// result and rspCode are reused for the logout reply. Example: update "0" and
					// logout "2" leave what 4, with obj still the update's error code.
					rspCode = result.getCode();
					if ("0".equals(rspCode)) {
						msg.what = 8;
					} else if ("1".equals(rspCode)) {
						msg.what = 9;
						msg.obj = result.getErrorCode();
					}
				} else if (rspCode.equals("1")) {
					msg.what = 5;
					msg.obj = result.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error(SetLagoNo.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
