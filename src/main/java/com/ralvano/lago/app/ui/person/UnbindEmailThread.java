/*
 * Calls UserApi.unbindEmail off the main thread with the host's accountNo, its lagoNo and the
 * typed password. It posts 1 first and then one result, 4, 5 or -1, which UnbindEmailHandler turns
 * into dialog and toast updates.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑邮箱线程
 *
 */
final class UnbindEmailThread extends Thread {

    final UnbindEmail host;
    private final Handler handler;

    UnbindEmailThread(UnbindEmail host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The result uses its own pooled Message. Progress goes out as a separate message 1, so it
        // arrives first.
        Message msg = Message.obtain();
        handler.sendEmptyMessage(1);

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accountNo", host.accountNo);
            params.put("lagoNo", host.lagoNo);
            // The password is read from the EditText here on the worker thread, at the moment the
            // request is built.
            params.put("password", host.passwordEdit.getText().toString());
            SimpleResult result = UserApi.unbindEmail(host.appContext, params);

            String code = result.getCode();
            // "0" sends 4 with the whole result and "1" sends 5 with the error code. A null or
            // other code is sent as the failure 5 with the error code too.
            msg.what = 5;
            msg.obj = result.getErrorCode();
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                    msg.obj = result;
                } else if (code.equals("1")) {
                    msg.what = 5;
                    msg.obj = result.getErrorCode();
                }
            }
        } catch (AppException e) {
            // Only AppException becomes -1. Other exceptions end run without a result message, so
            // the progress dialog stays up.
            AppLogger.error(UnbindEmail.logTag, e.toString());
            msg.what = -1;
            msg.obj = e;
        }

        handler.sendMessage(msg);
    }
}
