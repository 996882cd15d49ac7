/*
 * Applies push settings on the handler's thread once a fetch finishes, reading them from the
 * shared pushSettings field rather than from msg.obj. Codes 6, 7 and -1 all reapply the settings.
 * Code 7 also shows the server's error text when AppContext.errorMessages has an entry for the
 * code, and -1 asks the AppException to show its own toast.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

final class PushMessageHandler extends Handler {

	final PushMessage pushMessage;

	PushMessageHandler(PushMessage pushMessage) {
		super();
		this.pushMessage = pushMessage;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {

		} else if (msg.what == 2) {

		} else if (msg.what == 6) {
			pushMessage.applyPushSettings(pushMessage.pushSettings);
		} else if (msg.what == 7) {
			pushMessage.applyPushSettings(pushMessage.pushSettings);
			if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
				pushMessage.showToast(AppContext.errorMessages
						.get(String.valueOf(msg.obj)));
			}
		} else if (msg.what == -1) {
			pushMessage.applyPushSettings(pushMessage.pushSettings);
			// A ClassCastException from a payload that is not an AppException lands here and is
			// only logged.
			try {
				((AppException) msg.obj).showToast(pushMessage);
			} catch (Exception ex) {
				AppLogger.error(PushMessage.TAG, ex.toString());
			}
		}
	}
}
