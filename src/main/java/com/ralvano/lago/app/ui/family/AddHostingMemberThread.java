/*
 * Adds a family member known only by name on a worker thread, using the sex, relationship and
 * template fields held by the owner screen. It posts an empty message 1 first, then one result
 * message. That result is 4 or 5, from the "key" status of the returned map, or -1 carrying the
 * AppException when the call fails.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class AddHostingMemberThread extends Thread {
    private final Handler handler;
    private final String realName;

    final AddHostingMember owner;

    AddHostingMemberThread(AddHostingMember param, Handler handler, String realName) {
        this.owner = param;

        this.handler = handler;

        this.realName = realName;
    }

    @Override
    public final void run() {
        final Message msg = Message.obtain();
        // Posted before the parameters are built, so the receiver can show progress at once.
        handler.sendEmptyMessage(1);

        Map<String, Object> entityParams = new HashMap<String, Object>();
        // The family comes from the app context's current family, not from the owner screen.
        entityParams.put("familyId", owner.appContext.getCurrentFamilyId());

        entityParams.put("realName", realName);

        entityParams.put("sex", owner.sex);

        entityParams.put("familyMemTempId", owner.familyMemTempId);

        entityParams.put("relationshipId", owner.relationShipId);

        entityParams.put("relationshipCode", owner.relationShipCode);

        try {

            Map idResult = owner.appContext.inviteNullMember(entityParams);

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
            AppLogger.error(AddHostingMember.TAG, ex.toString());
            msg.what = -1;
            msg.obj = ex;

        }

        // Reached whether the call returned or threw AppException, so the handler gets a final
        // message in both cases.
        handler.sendMessage(msg);

    }

}
