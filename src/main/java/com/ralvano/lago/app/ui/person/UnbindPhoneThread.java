/*
 * Unbinds a phone number in two server calls. First it checks the account status for the current
 * party id. Only if that check returns "0" and the password is not a default one does it send the
 * unbind with accountNo, accountType, mobileZoneId and the password. It posts 1 first and then one
 * result: 8 or 9 for the unbind, 4 when the password is still the default one, 5 when the check
 * fails, and -1 on AppException.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.DefaultFlag;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑手机线程
 *
 */
final class UnbindPhoneThread extends Thread {

    final UnbindPhoneNo host;
    private final Handler handler;
    private final String password;

    UnbindPhoneThread(UnbindPhoneNo host, Handler handler, String password) {
        this.host = host;
        this.handler = handler;
        this.password = password;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        // Sent before any network call, so the progress dialog is up while both requests run.
        handler.sendEmptyMessage(1);
        try {
            /**
             * 检查是否有设置密码
             */
            Map<String, Object> params1 = new HashMap<String, Object>();
            params1.put("userLoginId", host.appContext3.getPartyId());
            AccountStatus accountStatus = UserApi.checkAccountStatus(host.appContext3, params1);
            // A null status is handled like a failed check: the code stays null, and 5 is sent
            // with a null error code.
            String code = (accountStatus == null) ? null : accountStatus.getCode();

            if ("0".equals(code)) {
                // DefaultFlag.NOT_DEFAULT marks an account with a password of its own. Any other
                // flag ends in 4 without calling unbind.
                if (accountStatus.getDefaultPassword() == DefaultFlag.NOT_DEFAULT.value) { //有设置密码
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("accountNo", host.accountNo);
                    params.put("accountType", host.accountType);
                    params.put("mobileZoneId", host.mobileZoneId);
                    // The password is the one given to the constructor, not read from a view on
                    // this thread.
                    params.put("password", password);

                    SimpleResult result = UserApi.unbindAccountNo(host.appContext3, params);
                    String unbundCode = result.getCode();
                    // An unbind code of "0" sends 8, and "1", a null or any other code sends 9
                    // with the error code.
                    if ("0".equals(unbundCode)) {
                        msg.what = 8;
                    } else {
                        msg.what = 9;
                        msg.obj = result.getErrorCode();
                    }
                } else {
                    msg.what = 4;
                }
            } else {
                msg.what = 5;
                msg.obj = (accountStatus == null) ? null : accountStatus.getErrorCode();
            }
        } catch (AppException e) {
            // Only AppException becomes -1. Any other exception ends run with no result message.
            AppLogger.error(UnbindPhoneNo.logTag, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
