/*
 * Downloads a bitmap off the UI thread and reports to the handler with what 1 and the Bitmap on
 * success, or with what -1 and the AppException after logging it.
 */
package com.ralvano.lago.app.enums;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.AppLogger;

final class BitmapLoadThread extends Thread {

	private final String path;
	private final Handler handler;
	
	BitmapLoadThread(String path, Handler handler) {
		this.path = path;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap;
		Message msg = new Message();
		try {
			bitmap = ResponseReader.fetchBitmap(path);
			msg.what = 1;
			msg.obj = bitmap;
		} catch (AppException e) {
			AppLogger.error(CommonUtils.tag, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		// Sent after success and after an AppException alike.
		handler.sendMessage(msg);
	}
}
