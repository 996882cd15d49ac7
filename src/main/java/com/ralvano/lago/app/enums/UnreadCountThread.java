/*
 * Refreshes messages for the current party on a background thread, then posts one message with the
 * badge counts in arg1 and arg2. If an unhandled message exists, it is sent in obj with what 1;
 * otherwise what is 0. An AppException is logged and sent as what -1.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.MessageCount;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;

final class UnreadCountThread extends Thread {

	private final AppContext context;
	private final Handler handler;
	
	UnreadCountThread(AppContext context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public final void run() {
		ResultDetail message;
		Message msg = Message.obtain();
		try {
			MessageSyncManager.getInstance(context).loadMessages(context.getPartyId());
			message = MessageSyncManager.getInstance(context).getUnhandled(context.getPartyId());
			MessageCount status = MessageSyncManager.getInstance(context).getStatusInfo(context.getPartyId(), 
					ReadState.NOT_READED.value);
			int millCount = MessageSyncManager.getInstance(context).fetchUnreadCount();
			int recordCount = status.getMsgNo();
			
			if (message != null) {
				msg.what = 1;
				msg.obj = message;
			} else {
				msg.what = 0;
			}
			
			msg.arg1 = recordCount;
			msg.arg2 = millCount;
		} catch (AppException e) {
			AppLogger.error(CommonUtils.tag, e.toString());
			// On -1, arg1 and arg2 stay at the obtained message's zero values, and
			// BadgeCountHandler ignores this code.
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
