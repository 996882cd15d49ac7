/*
 * Background thread that fetches the logged-in user's account status and posts the outcome to the
 * given handler. It posts 1 first, then one message. That message is 4 with the status when the
 * code is "0", 5 with the error code when it is "1", or -1 with the exception on failure.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class PersonAccountLoadThread extends Thread {

    final PersonAccount host;

    private final Handler handler;

    PersonAccountLoadThread(final PersonAccount anAccount, final Handler aHandler) {
        super();
        host = anAccount;
        handler = aHandler;
    }

    @Override
    public final void run() {
        final Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        try {
            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("userLoginId", host.appContext.getPartyId());
            final AccountStatus statusVo = UserApi.getInstance().checkAccountStatus(host.appContext, params);
            // A null status, or a code other than "0" and "1", leaves the message with what 0 and
            // no obj, so a receiving handler sees none of the codes above.
            if (statusVo != null) {
                if ("0".equals(statusVo.getCode())) {
                    msg.what = 4;
                    msg.obj = statusVo;
                } else if ("1".equals(statusVo.getCode())) {
                    msg.what = 5;
                    msg.obj = statusVo.getErrorCode();
                }
            }
        } catch (final AppException e) {
            AppLogger.error(PersonAccount.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }

        handler.sendMessage(msg);
    }
}
