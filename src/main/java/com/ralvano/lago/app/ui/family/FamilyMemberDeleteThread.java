/*
 * Sends a family-admin change for the owner's current member on a worker thread and posts one
 * Message to the given handler. isDelete picks the call: true calls setFamilyAdmin and false calls
 * cancelFamilyAdmin, both with the member's familyId and partyId. Code "0" posts 4 and "1" posts
 * 5, each carrying the SimpleResult. An AppException posts -1 with the exception, and no progress
 * message is sent first.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class FamilyMemberDeleteThread extends Thread {
    private final boolean isDelete;

    private final Handler handler;
    final SettingFamilyExistMember owner;

    FamilyMemberDeleteThread(SettingFamilyExistMember param, boolean isDelete,Handler handler) {
        this.owner = param;

        this.isDelete = isDelete;

        this.handler = handler;
    }

    @Override
    public final void run() {
        final Message msg = Message.obtain();

        Map<String, Object> entityParams = new HashMap<String, Object>();
        entityParams.put("familyId", owner.familyMember.getFamilyId());
        entityParams.put("partyId", owner.familyMember.getPartyId());

        try {
            SimpleResult deleteResult = null;

            if (isDelete) {
                deleteResult = FamilyApi.getInstance().setFamilyAdmin(owner.appContext, entityParams);
            } else {
                deleteResult = FamilyApi.getInstance().cancelFamilyAdmin(owner.appContext, entityParams);
            }

            String code = deleteResult.getCode();
            // A null code, or any other value, leaves what at the Message.obtain default of 0 and
            // obj null, and that message is still sent.
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                    msg.obj = deleteResult;
                } else if (code.equals("1")) {
                    msg.what = 5;
                    msg.obj = deleteResult;
                }
            }
        } catch (AppException ex) {
            AppLogger.error(SettingFamilyExistMember.TAG, ex.toString());
            msg.what = -1;
            msg.obj = ex;
        }
        handler.sendMessage(msg);
    }

}
