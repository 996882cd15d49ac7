/*
 * Pulls the party's reminders for the start-to-end range on a background thread, with
 * AppContext.pageSize as the page size. It then posts what 1 on success, or what -1 after logging
 * any exception.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.util.AppLogger;

final class RecordSyncThread extends Thread {

	private final AppContext context;
	private final long start;
	private final long end;
	private final Handler handler;
	
	RecordSyncThread(AppContext context, long start, long end, Handler handler) {
		this.context = context;
		this.start = start;
		this.end = end;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = Message.obtain();
		try {
			RemindService.getInstance(context).pullPartyReminds(start, end, AppContext.pageSize, true);
			msg.what = 1;
		} catch (Exception e) {
			msg.what = -1;
			AppLogger.error(CommonUtils.tag, e.toString());
		}
		// The message goes out in both outcomes, so the handler can react to failure too.
		handler.sendMessage(msg);
	}
	
}
