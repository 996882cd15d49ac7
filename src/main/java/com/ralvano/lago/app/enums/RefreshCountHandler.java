/*
 * On what 1 it asks CommonUtils to send the main data refresh, and any other message code is
 * ignored.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;

final class RefreshCountHandler extends Handler {
	
	private final AppContext context;
	
	RefreshCountHandler(AppContext context) {
		this.context = context;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			CommonUtils.sendMainDataRefresh(context);
		}
	}

}
