/*
 * Handles the results of push setting updates on the handler's thread, in the same way as
 * PushMessageHandler. Messages 6, 7 and -1 reapply the shared pushSettings field. Message 7 then
 * looks up a text for the error code in AppContext.errorMessages and shows it, and -1 has the
 * carried AppException show its own toast.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

final class PushMessageSecondHandler extends Handler {

	final PushMessage pushMessage;

	PushMessageSecondHandler(PushMessage pushMessage) {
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
			// String.valueOf turns a null error code into "null", so the lookup key itself is
			// never null.
			if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
				pushMessage.showToast(AppContext.errorMessages
						.get(String.valueOf(msg.obj)));
			}
		} else if (msg.what == -1) {
			pushMessage.applyPushSettings(pushMessage.pushSettings);
			try {
				((AppException) msg.obj).showToast(pushMessage);
			} catch (Exception ex) {
				AppLogger.error(PushMessage.TAG, ex.toString());
			}
		}
	}
}
