/*
 * Background thread that sends an invite built from the member's account number and the activity's
 * mobileZoneId rather than a lagoNo. It calls FamilyApi.inviteMember and posts the outcome to the
 * activity's handler.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class IsExistUserUpdateThread extends Thread {

    final IsExistUser activity;

    IsExistUserUpdateThread(final IsExistUser activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A SimpleResult goes out as what 1, and an AppException as what -1 with the exception as
        // obj. A message is sent in both cases, so the receiver hears about every run.
        Message msg = new Message();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The temp id, relationship id and relationship code below come from the member's
            // updateTime, createTime and remark getters.
            params.put("mobileZoneId", activity.mobileZoneId);
            params.put("accountNo", activity.member.getAccountNo());
            params.put("familyId", activity.appContext.getCurrentFamilyId());
            params.put("familyMemTempId", activity.member.getUpdateTime());
            params.put("relationshipId", activity.member.getCreateTime());
            params.put("relationshipCode", activity.member.getRemark());
            params.put("realName", activity.member.getName());
            params.put("partyId", activity.member.getPartyId());

            SimpleResult result = FamilyApi.getInstance().inviteMember(activity.appContext, params);
            msg.what = 1;
            msg.obj = result;
        } catch (AppException e) {
            AppLogger.error(IsExistUser.className, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        activity.handler.sendMessage(msg);
    }

}
