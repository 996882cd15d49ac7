/*
 * Loads push settings off the main thread and reports back to a handler. It first sends an empty
 * message 1, then stores the result in PushMessage's shared pushSettings field. It then sends one
 * message: what 6 for code "0", what 7 with the error code for "1", or what -1 with the caught
 * exception.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.sync.PushRepository;
import com.ralvano.lago.app.util.AppLogger;

final class PushMessageFetchThread extends Thread {
	final PushMessage pushMessage;
	private final Handler handler;

	PushMessageFetchThread(PushMessage message, Handler handler) {
		super();
		this.pushMessage = message;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Message.obtain starts with what 0. A null result or any other code therefore sends a
		// message that no shown handler branch acts on.
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			pushMessage.pushSettings = PushRepository
					.getInstance(pushMessage.appContext)
					.getPushSettings(true);
			if (pushMessage.pushSettings != null) {
				String code = pushMessage.pushSettings.getCode();
				if (code != null) {
					if (code.equals("0")) {
						msg.what = 6;
						msg.obj = pushMessage.pushSettings;
					} else if (code.equals("1")) {
						msg.what = 7;
						msg.obj = pushMessage.pushSettings.getErrorCode();
					}
				}
			}
		} catch (Exception ex) {
			AppLogger.error(PushMessage.TAG, ex.toString());
			msg.what = -1;
			msg.obj = ex;
		}
		handler.sendMessage(msg);
	}
}
