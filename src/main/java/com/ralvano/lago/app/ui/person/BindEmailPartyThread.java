/*
 * Background worker that asks the server for the email bound to the current party and reports back
 * through a Handler. It sends 1 before the request. It then sends 4 with the whole AccountResult,
 * 5 with only its error code, or -1 with the logged AppException.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class BindEmailPartyThread extends Thread {

	final BindEmail bindEmail;
	private final Handler handler;

	BindEmailPartyThread(BindEmail bindEmail, Handler handler) {
		this.bindEmail = bindEmail;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The Message is obtained before the try so the success and failure paths both fill and
		// send the same one.
		Message msg = Message.obtain();
		this.handler.sendEmptyMessage(1);
		try {
			Map<String, Object> params = new HashMap();
			// The request is keyed by the party id from the app context, not by any typed input.
			params.put("partyId", this.bindEmail.appContext.getPartyId());
			AccountResult res = UserApi.getInstance().getBindEmail(this.bindEmail.appContext, params);
			String resultCode = res.getCode();

			// Code "0" forwards the whole AccountResult as 4. Code "1", a null or any other code
			// forwards only its error code as 5.
			msg.what = 5;
			msg.obj = res.getErrorCode();
			if (resultCode != null) {
				if (resultCode.equals("0")) {
					msg.what = 4;
					msg.obj = res;
				} else if (resultCode.equals("1")) {
					msg.what = 5;
					msg.obj = res.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error(BindEmail.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		this.handler.sendMessage(msg);
	}
}
