/*
 * Runs DraftDao.syncDrafts on a background thread and then posts one message to the handler: what
 * 1 on success, or what left at 0 after an AppException is logged.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;

final class ConfigLoadThread extends Thread {

	private final AppContext appContext;
	private final Context context;
	private final Handler handler;
	
	ConfigLoadThread(AppContext appContext, Context context, Handler handler) {
		this.appContext = appContext;
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// Message.obtain gives what 0, which serves as the failure signal because the catch block
		// sets nothing.
		Message msg = Message.obtain();
		
		try {
			DraftDao.getInstance(appContext).syncDrafts(context);
			msg.what = 1;
		} catch (AppException e) {
			AppLogger.error(CommonUtils.tag, e.toString());
		} 
		handler.sendMessage(msg);
	}
	
}
