/*
 * On what 1 it asks CommonUtils.sendAlarmReset to reset alarms for the stored key. Any other code,
 * including -1, does nothing.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;

final class RecordRefreshHandler extends Handler {

	private final AppContext context;
	private final long key;
	
	RecordRefreshHandler(AppContext context, long key) {
		this.context = context;
		this.key = key;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			CommonUtils.sendAlarmReset(context, key);
		}
	}

}
