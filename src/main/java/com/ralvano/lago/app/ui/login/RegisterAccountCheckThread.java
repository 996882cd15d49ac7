/*
 * Asks the app context, on a background thread, whether the phone number on the Register screen
 * passes checkRegisterAccount, and reports the answer to a Handler. It reads the number from
 * phoneEdit and the zone from countryCode when run executes. It sends what 1, then one result
 * message carrying the returned value string, or what -1 carrying a thrown AppException.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class RegisterAccountCheckThread extends Thread {
    final Register activity;

    private final Handler handler;

    RegisterAccountCheckThread(Register register, Handler handler) {
        this.activity = register;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        // Queued before the result from this thread, so the Handler opens its dialog before the
        // result message closes it.
        this.handler.sendEmptyMessage(1);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accountNo", this.activity.phoneEdit.getText().toString());
            params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
            params.put("mobileZoneId", this.activity.countryCode);
            Map<String, String> resultMap = this.activity.appContext.checkRegisterAccount(params);
            // "0" sends value as what 4; "1", a null map, a null key or any other key sends what 5.
            msg.what = 5;
            if (resultMap != null) {
                String key = resultMap.get("key");
                String value = resultMap.get("value");
                if (key != null) {
                    if ("0".equals(key)) {
                        msg.what = 4;
                        msg.obj = value;
                    } else if ("1".equals(key)) {
                        msg.what = 5;
                        msg.obj = value;
                    }
                }
            }
        } catch (AppException e) {
            AppLogger.error(Register.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        this.handler.sendMessage(msg);
    }
}
