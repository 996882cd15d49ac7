/*
 * Checks the entered password against the server off the UI thread and sends VerifyPasswordHandler
 * one message. That message is what 1 with the SimpleResult whatever its code, or -1 with the
 * AppException. Only AppException is caught, so any other exception ends the thread without a
 * message.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class VerifyPasswordThread extends Thread {
    final VerifyPassword verifyPassword;
    private final String password;
    private final Handler handler;

    VerifyPasswordThread(VerifyPassword verifyPassword, String password, Handler handler) {
        this.verifyPassword = verifyPassword;
        this.password = password;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("password", password);
            SimpleResult result = UserApi.getInstance().checkPassword(verifyPassword.appContext, params);
            // what 1 means only that the call returned; the handler still checks the result code.
            message.what = 1;
            message.obj = result;
        } catch (AppException e) {
            AppLogger.error(VerifyPassword.TAG, e.toString());
            message.what = -1;
            message.obj = e;
        }

        handler.sendMessage(message);
    }
}
