/*
 * Background request that answers a family invite. It tells the handler to show progress, then
 * posts the invite's id, the agree flag and three loaded texts through MessageApi.handleTask. On
 * success it marks the local message handled, and it ends by sending one result message to the
 * handler. The what codes are 1 at start, then, unless an unchecked exception escapes, one of 4, 5
 * or -1.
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

final class FamilyTaskDialogRequestThread extends Thread {

    private final Handler handler;

    private final int action;
    
    final FamilyTaskDialog dialog;

    FamilyTaskDialogRequestThread(FamilyTaskDialog aDialog, Handler aHandler, int aI) {
        super();
        this.dialog = aDialog;
        this.handler = aHandler;
        this.action = aI;
    }

    public final void run() {
        // Sent last; what -1 with an AppException when the code is blank or neither "0" nor "1".
        Message message = Message.obtain();
        // Sent before the blocking call so progress is visible while the request runs.
        handler.sendEmptyMessage(1);
        try {
            Map<String,Object> newParams = new HashMap<String,Object>();
            newParams.put("id", dialog.inviteMessage.getCreatedStamp());
            // Any action other than 1 or 2 leaves m[isAgreed] out of the request.
            if(action == 1){
                newParams.put("m[isAgreed]", "false");
            } else if(action == 2){
                newParams.put("m[isAgreed]", "true");
            }
            // The three texts are loaded by key from the dialog and sent under the subject,
            // lagoContent and content params.
            String subject = dialog.loadContent("LAGO000032");
            String lagoContent = dialog.loadContent("LAGO000033");
            String content = dialog.loadContent("LAGO000001");
            newParams.put("m[lagoSubject]", subject);
            newParams.put("m[lagoContent]", lagoContent);
            newParams.put("m[content]", content);

            SimpleResult result = MessageApi.getInstance().handleTask(dialog.appContext, newParams);
            String code = result.getCode();
            if (CommonUtils.isNotBlank(code)) {
                // On code "0" the local copy is also marked HAS_HANDLED, keyed by the same created
                // stamp that was sent as id.
                if(code.equals("0")){
                    message.what = 4;
                    message.obj = result;
                    // 将家庭消息标记为已处理状态
                    MessageSyncManager.getInstance(dialog.appContext).updateStatus(
                                    dialog.inviteMessage.getCreatedStamp(), HandledState.HAS_HANDLED.value);
                } else if(code.equals("1")){
                    message.what = 5;
                    message.obj = result.getMessage();
                }
            }
        } catch (AppException e) {
            AppLogger.error(FamilyTaskDialog.TAG, e.toString());
            message.what = -1;
            message.obj = e;
        }
        // 0 is Message.obtain's initial what, a value that no branch above assigns.
        if (message.what == 0) {
            message.what = -1;
            message.obj = AppException.fromException(new Exception("Unexpected response"));
        }
        handler.sendMessage(message);
    }

}
