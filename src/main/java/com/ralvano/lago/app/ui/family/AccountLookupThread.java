/*
 * Looks up an account by the invited member's zone and mobile number on a worker thread and
 * reports the outcome to a handler as Messages. It first posts an empty message 1. After the
 * FamilyApi call it posts one more: 4 with the found UserProfile2, 5 with the server error code,
 * or -1 with the caught AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class AccountLookupThread extends Thread {
    private final Handler handler;

    final SettingFamilyInviteMember owner;

    AccountLookupThread(SettingFamilyInviteMember param, Handler handler) {
        this.owner = param;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final Message msg = Message.obtain();

        // Sent before the network call so the receiver can show progress while the lookup runs.
        handler.sendEmptyMessage(1);

        try {
            Map<String, Object> entityParams = new HashMap<String, Object>();
            entityParams.put("mobileZoneId", "+" + owner.inviteMember.getMobileZoneId());
            entityParams.put("accountNo", owner.inviteMember.getMobile());
            UserProfile2 inviteProfile = FamilyApi.getInstance().searchByMobile(owner.appContext, entityParams);
            String code = inviteProfile.getCode();
            // Failure is the default, so a null code, or any code other than "0", still reports 5
            // with the error code.
            msg.what = 5;
            msg.obj = inviteProfile.getErrorCode();
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                    msg.obj = inviteProfile;
                } else if (code.equals("1")) {
                    msg.what = 5;
                    msg.obj = inviteProfile.getErrorCode();
                }
            }
        } catch (AppException ex) {
            AppLogger.error(SettingFamilyInviteMember.TAG, ex.toString());
            msg.what = -1;
            msg.obj = ex;
        }

        handler.sendMessage(msg);
    }

}
