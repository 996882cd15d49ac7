/*
 * Background worker that fetches the account status for the logged-in party and turns it into one
 * Handler message that picks the next step of email binding. It sends 1 first. It then sends 4
 * when the password flag is NOT_DEFAULT, or 9 when it is not. When verification is required and no
 * mobile is bound, it sends 8 instead. A server error gives 5 with the error code, and an
 * AppException gives -1.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.enums.BindStatus;
import com.ralvano.lago.app.enums.DefaultFlag;
import com.ralvano.lago.app.enums.VerifyState;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class BindEmailCheckThread extends Thread {

	final BindEmail bindEmail;
	private final Handler handler;
	/**
	 * This is compared with VerifyState.NOT_VERIFY.value, and when they are equal the
	 * mobile-binding check is skipped.
	 */
	private final int verifyType;

	BindEmailCheckThread(BindEmail bindEmail, Handler handler, int verifyType) {
		this.bindEmail = bindEmail;
		this.handler = handler;
		this.verifyType = verifyType;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		this.handler.sendEmptyMessage(1);

		try {
			Map<String, Object> params = new HashMap();
			params.put("userLoginId", this.bindEmail.appContext.getPartyId());
			AccountStatus accountStatus = UserApi.getInstance()
					.checkAccountStatus(this.bindEmail.appContext, params);
			// A null status is treated like a code other than "0", giving message 5 with a null
			// error code.
			String code = (accountStatus == null) ? null : accountStatus.getCode();
			if ("0".equals(code)) {
				if (this.verifyType == VerifyState.NOT_VERIFY.value) {
					if (accountStatus.getDefaultPassword() == DefaultFlag.NOT_DEFAULT.value)
						msg.what = 4;
					else {
						msg.what = 9;
					}
				} else if (accountStatus.getBindMobile() == BindStatus.NOT_BIND.value) {
					msg.what = 8;
				} else if (accountStatus.getDefaultPassword() == DefaultFlag.NOT_DEFAULT.value) {
					msg.what = 4;
				} else {
					msg.what = 9;
				}
			} else {
				// Any other code forwards the server error code as 5.
				msg.what = 5;
				msg.obj = (accountStatus == null) ? null : accountStatus.getErrorCode();
			}
		} catch (AppException e) {
			AppLogger.error(BindEmail.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		this.handler.sendMessage(msg);
	}
}
