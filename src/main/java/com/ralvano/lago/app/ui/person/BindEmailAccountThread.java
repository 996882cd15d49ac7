/*
 * Background worker that sends the typed email address to the server's bind-email call and reports
 * the result to a Handler. It first sends message 1 so the UI can show progress. It then sends one
 * result message: 4 with the SimpleResult, 5 with the server error code, or -1 with the
 * AppException.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class BindEmailAccountThread extends Thread {

	final BindEmail bindEmail;
	private final Handler handler;

	BindEmailAccountThread(BindEmail bindEmail, Handler handler) {
		this.bindEmail = bindEmail;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The Message is obtained before the request so the catch block can fill the same
		// instance, which is sent once at the end.
		Message msg = Message.obtain();
		this.handler.sendEmptyMessage(1);
		try {
			Map<String, Object> params = new HashMap();
			params.put("accountNo",
					this.bindEmail.emailInput.getText().toString());

			SimpleResult accountStatus = UserApi.getInstance().bindEmail(
					this.bindEmail.appContext, params);
			String code = accountStatus.getCode();

			// Code "0" forwards the SimpleResult as 4. Code "1", a null or any other code forwards
			// its error code as 5.
			msg.what = 5;
			msg.obj = accountStatus.getErrorCode();
			if (code != null) {
				if (code.equals("0")) {
					msg.what = 4;
					msg.obj = accountStatus;
				} else if (code.equals("1")) {
					msg.what = 5;
					msg.obj = accountStatus.getErrorCode();
				}
			}
		} catch (AppException e) {
			AppLogger.error(BindEmail.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		// This is posted from the worker thread, and the Handler handles it on its own Looper's
		// thread.
		this.handler.sendMessage(msg);
	}
}
