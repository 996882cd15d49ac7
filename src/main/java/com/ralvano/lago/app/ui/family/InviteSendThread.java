/*
 * Sends an invitation through FamilyApi on a worker thread, using the zone, mobile, family,
 * relationship and name stored in the owner's inviteMember. Any returned result is posted as 1
 * with the SimpleResult, whatever its code, so the receiving handler judges success. An
 * AppException is posted as -1, and no progress message is sent first.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class InviteSendThread extends Thread {
    final SettingFamilyInviteMember owner;

    InviteSendThread(SettingFamilyInviteMember param) {
        this.owner = param;
    }

    @Override
    public final void run() {
        final Message msg = new Message();

        try {

            Map<String, Object> entityParams = new HashMap<String, Object>();
            // A leading plus is added to the zone id, so 44 becomes "+44".
            entityParams.put("mobileZoneId", "+" + owner.inviteMember.getMobileZoneId());
            entityParams.put("accountNo", owner.inviteMember.getMobile());
            entityParams.put("familyId", owner.inviteMember.getFamilyId());
            entityParams.put("familyMemTempId", owner.inviteMember.getFamilyMemTempId());
            entityParams.put("relationshipId", owner.inviteMember.getRelationshipId());
            entityParams.put("relationshipCode", owner.inviteMember.getRelationshipCode());
            entityParams.put("realName", owner.inviteMember.getRealName());
            // partyId is included only when it is positive; a zero or negative id leaves it out of
            // the request.
            if (owner.inviteMember.getPartyId() > 0L) {
                entityParams.put("partyId", owner.inviteMember.getPartyId());
            }

            SimpleResult simpleResult = FamilyApi.getInstance().inviteMember(owner.appContext, entityParams);
            msg.what = 1;
            msg.obj = simpleResult;
        } catch (AppException e) {
            AppLogger.error(SettingFamilyInviteMember.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }

        owner.handler.sendMessage(msg);

    }
}
