/*
 * Sends a family invitation for a given account number on a worker thread. It uses the zone,
 * family, relationship and template values of the owner's inviteMember, plus the real name passed
 * in. It posts an empty message 1 first, then one result: 4 or 5 from the "key" status of the map
 * the app context returns, or -1 carrying the AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class InviteByAccountThread extends Thread {
    private final long accountNo;

    private final Handler handler;
    private final String realName;

    final SettingFamilyInviteMember owner;

    InviteByAccountThread(SettingFamilyInviteMember param, Handler handler, long accountNo,String realName) {
        this.owner = param;

        this.handler = handler;

        this.accountNo = accountNo;

        this.realName = realName;
    }

    @Override
    public final void run() {
        final Message msg = Message.obtain();
        handler.sendEmptyMessage(1);
        Map<String, Object> entityParams = new HashMap<String, Object>();
        entityParams.put("familyId", owner.inviteMember.getFamilyId());
        // The zone is sent with a leading plus, so a zone id of 44 goes out as "+44".
        entityParams.put("mobileZoneId", "+" + owner.inviteMember.getMobileZoneId());
        // The account number is the long passed to the constructor, not the member's stored mobile
        // string.
        entityParams.put("accountNo", accountNo);
        entityParams.put("realName", realName);
        entityParams.put("familyMemTempId", owner.inviteMember.getFamilyMemTempId());
        entityParams.put("relationshipId", owner.inviteMember.getRelationshipId());
        entityParams.put("relationshipCode", owner.inviteMember.getRelationshipCode());

        try {
            // The invite goes through the app context rather than FamilyApi, and the reply is a
            // raw map, not a typed result.
            Map idResult = owner.appContext.inviteMobileMember(entityParams);

            // The status is under "key": "0" gives 4; "1", a null or any other value gives 5.
            String code = (String) idResult.get("key");
            msg.what = 5;

            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;

                }

                else if (code.equals("1")) {
                    msg.what = 5;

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
