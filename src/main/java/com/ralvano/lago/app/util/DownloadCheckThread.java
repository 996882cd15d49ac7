/*
 * Fetches version information off the UI thread and sends one message to the given handler. On
 * success the message has what 1 and carries the AppVersion. If ResponseReader.checkVersion throws
 * AppException, the message keeps the default what 0 and carries no object.
 */
package com.ralvano.lago.app.util;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AppVersion;
import com.ralvano.lago.app.net.ResponseReader;

final class DownloadCheckThread extends Thread {

	final UpdateManager manager;
	
	private final Handler handler;

	DownloadCheckThread(UpdateManager manager, Handler handler) {
		super();
		this.manager = manager;
		this.handler = handler;
	}

	@Override
    public final void run() {
		Message msg = new Message();
		AppVersion versionInfo = null;
		try {
			versionInfo = ResponseReader.checkVersion((AppContext) manager.context.getApplicationContext());
			msg.what = 1;
			msg.obj = versionInfo;
		} catch (AppException e) {
			AppLogger.error(UpdateManager.TAG, e.toString());
		}
		handler.sendMessage(msg);
	}
}
