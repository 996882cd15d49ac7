/*
 * On what 1 it calls CommonUtils.sendResetNoticeBroadcast with the stored context, and other
 * message codes do nothing.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;

final class RefreshHandler extends Handler {
	
	private final AppContext context;

	RefreshHandler(AppContext context) {
		this.context = context;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			CommonUtils.sendResetNoticeBroadcast(context);
		}
	}
	
}
