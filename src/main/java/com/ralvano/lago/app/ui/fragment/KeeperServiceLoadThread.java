/*
 * Runs one message-list fetch off the UI thread and reports it to the given handler as a Message.
 * The mode picks the two boolean arguments passed to loadMessageList. what carries the number of
 * messages returned, or -1 with the exception in obj, and arg1 always echoes the mode.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.beanview.MessageListResult;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;

final class KeeperServiceLoadThread extends Thread {

    private final Handler handler;
    private final int mode;
    final KeeperServiceFragment fragment;

    KeeperServiceLoadThread(KeeperServiceFragment keeperservicefragment, int i, Handler handler1) {
        fragment = keeperservicefragment;
        this.mode = i;
        this.handler = handler1;
    }

    @Override
    public final void run() {
        Message message;
        boolean flag;
        boolean flag1;
        message = Message.obtain();
        // The defaults cover mode 1: second argument false, third true. Mode 2 gives true and
        // true, mode 3 gives true and false, and any other mode gives false and false.
        flag1 = true;
        flag = false;
        try {
            // mode 2 refreshes the list, mode 3 loads the next page
            if (this.mode != 1) {
                if (mode == 3) {
                    flag = true;
                    flag1 = false;
                } else {
                    if (mode == 2) {
                        flag1 = true;
                        flag = true;
                    } else {
                        flag1 = false;
                    }
                }
            }
            MessageListResult messagelistresult = MessageSyncManager.getInstance(fragment.appContext).loadMessageList(fragment.appContext.getPartyId(), flag, flag1);
            // An empty result gives what 0, which KeeperServiceHandler still treats as success,
            // not failure.
            message.what = messagelistresult.getMessages().size();
            message.obj = messagelistresult;
        } catch (Exception exception) {
            AppLogger.error("KeeperServiceFragment", exception.toString());
            message.what = -1;
            message.obj = exception;
        }
        message.arg1 = mode;
        handler.sendMessage(message);
    }
}
