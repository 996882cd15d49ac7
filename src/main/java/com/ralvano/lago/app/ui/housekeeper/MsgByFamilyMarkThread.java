/*
 * Sends the message's created stamp as id and its remark as taskType to
 * MessageSyncManager.fetchMessage off the UI thread; nothing is returned to the activity.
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
final class MsgByFamilyMarkThread extends Thread {

    final MsgByFamily activity;

    MsgByFamilyMarkThread(MsgByFamily aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void run() {
        try {
            Map<String, Object> newParams = new HashMap<String, Object>();
            newParams.put("id", activity.message.getCreatedStamp());
            newParams.put("taskType", activity.message.getRemark());
            MessageSyncManager.getInstance(activity.appContext).fetchMessage(activity.appContext, newParams);
        } catch (AppException e) {
            // A failed call is only logged under MsgByFamily.TAG, and the screen gets no signal.
            AppLogger.error(MsgByFamily.TAG, e.toString());
        }
    }
}
