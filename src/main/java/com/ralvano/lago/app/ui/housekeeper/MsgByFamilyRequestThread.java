/*
 * Runs the accept or refuse request for MsgByFamily off the UI thread. It sends what 1, builds
 * params from activity.message and three texts from getMessageContent, then calls
 * MessageApi.handleTask. It finishes by sending one closing message of 4, 5 or -1, unless an
 * unchecked exception escapes.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.net.MessageApi;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 任务处理的网络请求
 */
final class MsgByFamilyRequestThread extends Thread {

    private final Handler handler;

    private final int action;

    final MsgByFamily activity;

    MsgByFamilyRequestThread(MsgByFamily aActivity, Handler aHandler, int aI) {
        super();
        this.activity = aActivity;
        this.handler = aHandler;
        this.action = aI;
    }

    @Override
    public final void run() {
        // Sent last; what -1 with an AppException when the code is blank or neither "0" nor "1".
        Message message = Message.obtain();
        // Lets the handler show progress before the blocking network call starts.
        handler.sendEmptyMessage(1);
        try {
            Map<String, Object> newParams = new HashMap<String, Object>();
            // The created stamp serves as the task id here, and again when the local record is
            // marked.
            newParams.put("id", activity.message.getCreatedStamp());
            // Other action values send no m[isAgreed] param.
            if (action == 1) {
                newParams.put("m[isAgreed]", "false");
            } else if (action == 2) {
                newParams.put("m[isAgreed]", "true");
            }
            // The texts come from the activity by key and go out as subject, lagoContent and
            // content.
            String subject = activity.getMessageContent("LAGO000032");
            String lagoContent = activity.getMessageContent("LAGO000033");
            String content = activity.getMessageContent("LAGO000001");
            newParams.put("m[lagoSubject]", subject);
            newParams.put("m[lagoContent]", lagoContent);
            newParams.put("m[content]", content);

            SimpleResult result = MessageApi.getInstance().handleTask(activity.appContext, newParams);
            String code = result.getCode();
            if (CommonUtils.isNotBlank(code)) {
                // Code "0" gives what 4 carrying the SimpleResult; code "1" gives what 5 carrying
                // the server's message string.
                if (code.equals("0")) {
                    message.what = 4;
                    message.obj = result;
                    // 将家庭消息标记为已处理状态
                    MessageSyncManager.getInstance(activity.appContext).updateStatus(activity.message.getCreatedStamp(),
                                    HandledState.HAS_HANDLED.value);
                } else if (code.equals("1")) {
                    message.what = 5;
                    message.obj = result.getMessage();
                }
            }
        } catch (AppException e) {
            AppLogger.error(MsgByFamily.TAG, e.toString());
            message.what = -1;
            message.obj = e;
        }
        // Message.obtain leaves what at 0, a value that no branch above assigns.
        if (message.what == 0) {
            message.what = -1;
            message.obj = AppException.fromException(new Exception("Unexpected response"));
        }
        // Delivered on the handler's looper thread, where MsgByFamilyHandler dismisses the
        // progress dialog.
        handler.sendMessage(message);
    }
}
