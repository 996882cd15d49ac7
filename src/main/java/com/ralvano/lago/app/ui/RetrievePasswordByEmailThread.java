/*
 * Sends the email password reset request off the main thread and reports to the handler: 1 first,
 * then one result message. The email field's text goes to UserApi.forgetPasswordByEmail as
 * "accountNo".
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class RetrievePasswordByEmailThread extends Thread {

    final RetrievePasswordByEmail activity;
    private final Handler handler;

    RetrievePasswordByEmailThread(RetrievePasswordByEmail activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        Map<String, Object> params = new HashMap<String, Object>();

        try {
            params.put("accountNo", activity.emailInput.getText().toString());
            SimpleResult res = UserApi.getInstance().forgetPasswordByEmail(activity.appContext, params);

            String status = res.getCode();

            // A null status or one other than "0" and "1" is sent as 5 with the error code.
            msg.what = 5;
            msg.obj = res.getErrorCode();
            if (status != null) {
                // Status "0" means success and sends the whole result as 4. Status "1" sends the
                // error code as 5, the same as the default set above.
                if (status.equals("0")) {
                    msg.what = 4;
                    msg.obj = res;
                } else if (status.equals("1")) {
                    msg.what = 5;
                    msg.obj = res.getErrorCode();
                }
            }
        } catch (AppException e) {
            // A failed request becomes what -1, with the AppException the handler shows as obj.
            AppLogger.error(RetrievePasswordByEmail.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
