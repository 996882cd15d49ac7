/*
 * Background thread that asks the server for the logged-in user's account status and reports the
 * outcome to the given handler. It posts 1 first so the handler can show progress. It then posts
 * exactly one result: 4 with the status on code "0", 5 with the status's error code otherwise, or
 * -1 with the exception when the call throws.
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

final class PersonAccountCheckThread extends Thread {

    final PersonAccount host;

    private final Handler handler;

    PersonAccountCheckThread(final PersonAccount anAccount, final Handler aHandler) {
        super();
        host = anAccount;
        handler = aHandler;
    }

    @Override
    public final void run() {
        AccountStatus statusVo = null;
        // One message collects the result and is sent after the try block, whichever path was
        // taken.
        final Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        final Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("userLoginId", host.appContext.getPartyId());
            statusVo = UserApi.getInstance().checkAccountStatus(host.appContext, params);
            // A null code, or one other than "0" or "1", is reported as a failure, the same as
            // "1".
            final String resultCode = (statusVo == null) ? null : statusVo.getCode();
            if (null != resultCode && resultCode.equals("0")) {
                msg.what = 4;
                msg.obj = statusVo;
            } else {
                msg.what = 5;
                // With no status at all, obj is null.
                msg.obj = (statusVo == null) ? null : statusVo.getErrorCode();
            }
        } catch (final AppException e) {
            AppLogger.error(PersonAccount.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
