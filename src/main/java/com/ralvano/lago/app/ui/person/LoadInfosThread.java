/*
 * Loads the user profile off the main thread and reports through the handler. It first posts 1 to
 * show progress, then posts one result message: 4, 5, 2 or -1 with the caught AppException. These
 * are the codes PersonalInfosHandler acts on. The refresh flag goes unchanged to
 * UserApi.getUserInfo.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载个人信息线程
 *
 */
final class LoadInfosThread extends Thread {

    final PersonalInfors host;
    private final Handler handler;
    private final boolean refresh;

    LoadInfosThread(PersonalInfors host, Handler handler, boolean refresh) {
        this.host = host;
        this.handler = handler;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        // The result uses its own pooled Message. The progress signal 1 is sent as a separate
        // message, so it is queued before the result.
        Message msg = Message.obtain();
        handler.sendEmptyMessage(1);

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The params map is left empty, and only refresh differs between calls.
            UserProfile3 userInfo = UserApi.getUserInfo(host.appContext, params, refresh);

            String code = userInfo.getCode();
            // A code of "0" sends 4 with the profile, "1" sends 5 with the error code, and null
            // sends 2. Any other code is sent as 5 with the error code too.
            msg.what = 5;
            msg.obj = userInfo.getErrorCode();
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                    msg.obj = userInfo;
                } else if (code.equals("1")) {
                    msg.what = 5;
                    msg.obj = userInfo.getErrorCode();
                }
            } else {
                msg.what = 2;
            }

        } catch (AppException e) {
            // Only AppException becomes a -1 message. Any other exception ends run without sending
            // a result.
            AppLogger.error(PersonalInfors.logTag, e.toString());
            msg.what = -1;
            msg.obj = e;
        }

        handler.sendMessage(msg);
    }
}
