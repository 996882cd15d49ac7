/*
 * Fetches the current party's NOT_HANDLED messages on a background thread and posts them to the
 * handler as what 4, the shape BadgeListHandler reads.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.List;

final class NoticeListThread extends Thread {

	private final AppContext context;
	private final Handler handler;
	
	NoticeListThread(AppContext context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = Message.obtain();
		
		try {			
			List<ResultDetail> messages = MessageSyncManager.getInstance(context).getMessagesByType(context.getPartyId(), 
					HandledState.NOT_HANDLED.value);
		
			msg.what = 4;
			msg.obj = messages;
		} catch (Exception e) {
			AppLogger.error(CommonUtils.tag, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
	
		handler.sendMessage(msg);
	}
}
