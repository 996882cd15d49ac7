/*
 * Looks up a user through FamilyApi on a background thread, using the Register screen's zone text
 * and phone number, and hands the result to a Handler. It sends what 1 before the call and one
 * result message after it. The reply's code decides whether the message carries the whole profile
 * or only its error code.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches for a user by mobile number and reports what 1, then 4 with the UserProfile2, 5 with
 * its error code, or -1.
 */
final class RegisterPartyQueryThread extends Thread {
    final Register activity;

    private final Handler handler;

    RegisterPartyQueryThread(Register register, Handler handler) {
        this.activity = register;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        // Sent first, so the Handler shows its dialog before the result from this same thread
        // arrives.
        this.handler.sendEmptyMessage(1);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The zone comes from countryCodeText, the displayed text, rather than from the
            // countryCode field that the other register threads send.
            params.put("mobileZoneId", this.activity.countryCodeText.getText().toString());
            params.put("accountNo", this.activity.phoneEdit.getText().toString());
            UserProfile2 userProfile = FamilyApi.getInstance().searchByMobile(this.activity.appContext, params);

            // A null code, or one other than "0" and "1", is reported as what 5.
            msg.what = 5;
            msg.obj = userProfile.getErrorCode();
            String code = userProfile.getCode();
            if (code != null) {
                if ("0".equals(code)) {
                    msg.what = 4;
                    msg.obj = userProfile;
                } else if ("1".equals(code)) {
                    msg.what = 5;
                    msg.obj = userProfile.getErrorCode();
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
