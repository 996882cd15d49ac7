/*
 * Background thread that checks the account status before the user reaches password settings and
 * chooses where to go next. It posts 1, calls the status service, then posts a single result: 4,
 * 8, 9, 5 or -1. For 8 and 9 it starts the next activity itself before posting, so the handler
 * only closes its dialog. For 4 the handler opens the exit screen.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.enums.BindStatus;
import com.ralvano.lago.app.enums.DefaultFlag;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.setting.SetIndependentPwd;
import com.ralvano.lago.app.ui.setting.VerifyPassword;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class PersonAccountPasswordThread extends Thread {

    final PersonAccount host;

    private final Handler handler;

    PersonAccountPasswordThread(final PersonAccount anAccount, final Handler aHandler) {
        super();
        host = anAccount;
        handler = aHandler;
    }

    @Override
    public final void run() {
        AccountStatus statusVo = null;
        final Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        try {
            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("userLoginId", host.appContext.getPartyId());
            statusVo = UserApi.getInstance().checkAccountStatus(host.appContext, params);
            final String resultCode = (statusVo == null) ? null : statusVo.getCode();
            // "0".equals is null-safe, so a missing status or code falls to the 5 branch with a
            // null error code.
            if ("0".equals(resultCode)) {

                // An account still on its default number with no mobile bound yields 4. For
                // example, a default number with a bound mobile moves on to the password check
                // below.
                if ((statusVo.getDefaultLagono() == DefaultState.DEFAULT.value)
                        && (statusVo.getBindMobile() == BindStatus.NOT_BIND.value)) {
                    msg.what = 4;
                } else {
                    // A default password leads to setting an independent one (8). Otherwise the
                    // existing password must be verified first (9).
                    if (statusVo.getDefaultPassword() == DefaultFlag.DEFAULT.value) {
                        msg.what = 8;
                        host.openActivity(SetIndependentPwd.class);
                    } else {
                        msg.what = 9;
                        final Intent intent = new Intent(host, VerifyPassword.class);
                        host.startActivity(intent);
                    }
                }
            } else {
                msg.what = 5;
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
