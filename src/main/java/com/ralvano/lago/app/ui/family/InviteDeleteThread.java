/*
 * Removes a pending invitation by its id and familyId on a worker thread and posts the outcome to
 * the owner's handler field. Code "0" posts 1 with the SimpleResult, "1" posts -1 with the server
 * error code, and an AppException posts -2 with the exception. No progress message is sent first.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class InviteDeleteThread extends Thread {
    final SettingFamilyInviteMember owner;

    InviteDeleteThread(SettingFamilyInviteMember param) {
        this.owner = param;
    }

    @Override
    public final void run() {
        final Message msg = new Message();

        try {
            Map<String, Object> entityParams = new HashMap<String, Object>();
            entityParams.put("id", owner.inviteMember.getId());
            entityParams.put("familyId", owner.inviteMember.getFamilyId());

            SimpleResult regResult = FamilyApi.getInstance().removeInvitedMem(owner.appContext, entityParams);

            String code = regResult.getCode();
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 1;
                    msg.obj = regResult;
                } else if (code.equals("1")) {
                    msg.what = -1;
                    msg.obj = regResult.getErrorCode();
                }
            }
        } catch (AppException ex) {
            AppLogger.error(SettingFamilyInviteMember.TAG, ex.toString());
            msg.what = -2;
            msg.obj = ex;
        }
        // The handler is read from the owner when the thread ends, not when it starts.
        owner.handler.sendMessage(msg);
    }

}
