/*
 * Checks, on a background thread, the phone number and country code from the Register screen
 * through the app context's checkPasswordAccount, and reports the outcome to a Handler. Like
 * RegisterAccountCheckThread, it sends what 1 first and then one message carrying the returned
 * value string. It differs only in the AppContext method it calls.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class RegisterExistCheckThread extends Thread {
    final Register activity;

    private final Handler handler;

    RegisterExistCheckThread(Register register, Handler handler) {
        this.activity = register;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        // Queued before the blocking call, so the Handler sees the dialog message before the
        // result message from this thread.
        this.handler.sendEmptyMessage(1);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accountNo", this.activity.phoneEdit.getText().toString());
            params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
            params.put("mobileZoneId", this.activity.countryCode);
            Map<String, String> resultMap = this.activity.appContext.checkPasswordAccount(params);

            // Key "0" sends value as what 4 and key "1" as what 5, unparsed; a null or other key
            // is sent as what 5 too.
            String key = resultMap.get("key");
            String value = resultMap.get("value");
            msg.what = 5;
            if (key != null) {
                if ("0".equals(key)) {
                    msg.what = 4;
                    msg.obj = value;
                } else if ("1".equals(key)) {
                    msg.what = 5;
                    msg.obj = value;
                }
            }
        } catch (AppException e) {
            // A thrown AppException replaces whatever was set and is sent as what -1.
            AppLogger.error(Register.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        this.handler.sendMessage(msg);
    }
}
