/*
 * Sends one push setting change, keyed by queryKey with queryType, to PushRepository on a
 * background thread. It reports the outcome to a handler with the same codes as the fetch: 1 on
 * start, then 6, 7 or -1.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.sync.PushRepository;
import com.ralvano.lago.app.util.AppLogger;

final class PushMessageQueryThread extends Thread {

	final PushMessage pushMessage;
	private final Handler handler;
	private final String queryKey;
	private final int queryType;

	PushMessageQueryThread(PushMessage message, Handler handler,
			String queryKey, int queryType) {
		super();
		this.pushMessage = message;
		this.handler = handler;
		this.queryKey = queryKey;
		this.queryType = queryType;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			// The returned settings replace the shared pushSettings field before the result
			// message is sent, so the handler redraws from the updated state.
			pushMessage.pushSettings = PushRepository
					.getInstance(pushMessage.appContext)
					.updatePushSetting(this.queryKey,
							this.queryType);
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
		} catch (AppException ex) {
			AppLogger.error(PushMessage.TAG, ex.toString());
			msg.what = -1;
			msg.obj = ex;
		}
		handler.sendMessage(msg);
	}
}
