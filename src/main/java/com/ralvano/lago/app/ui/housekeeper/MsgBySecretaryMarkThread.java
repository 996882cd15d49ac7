/*
 * Posts the message's created stamp as id and its remark as taskType through
 * MessageSyncManager.fetchMessage off the UI thread; an AppException is only logged.
 */
package com.ralvano.lago.app.ui.housekeeper;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器标记为已读状态
 * 
 */
final class MsgBySecretaryMarkThread extends Thread {
	
	final MsgBySecretary activity;
	
	MsgBySecretaryMarkThread(MsgBySecretary aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void run() {
		try {
			Map<String, Object> newParams = new HashMap<String, Object>();
			newParams.put("id", activity.message.getCreatedStamp());
			newParams.put("taskType", activity.message.getRemark());
			MessageSyncManager.getInstance(activity.appContext).fetchMessage(activity.appContext,
							newParams);
		} catch (AppException e) {
			// Logged under MsgBySecretary.TAG; the screen is not told of the failure.
			AppLogger.error(MsgBySecretary.TAG, e.toString());
		}
	}
}
