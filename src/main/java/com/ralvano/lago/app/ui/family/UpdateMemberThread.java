/*
 * Sends a member's edited info on a background thread. It posts what 1 first. It then sends the
 * party id, family id, appellation and, when set, the relationship id and code to
 * editFamilyMemInfo. Code "0" posts 4 and any exception posts -1 with the exception as obj.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class UpdateMemberThread extends Thread {

	private final Handler handler;

	final SettingFamilyExistMember owner;

	UpdateMemberThread(final SettingFamilyExistMember owner,
			final Handler handler) {
		super();
		this.owner = owner;
		this.handler = handler;
	}

	@Override
    public final void run() {
		Message msg = Message.obtain();
		// Posted before the request so the handler's progress dialog appears while it runs.
		handler.sendEmptyMessage(1);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("partyId", owner.familyMember.getPartyId());
		map.put("familyId", owner.familyMember.getFamilyId());
		// A relationship id of 0 means no relationship is set, so both relationship keys are left
		// out of the request.
		if (owner.familyMember.getRelationshipId()!=0) {
			map.put("relationshipId", owner.familyMember.getRelationshipId());
			map.put("relationshipCode", owner.familyMember.getRelationshipCode());
		}
		map.put("appellation", owner.familyMember.getAppellation());

		try {
			String code = FamilyApi.getInstance().editFamilyMemInfo(
					owner.appContext, map).getCode();
            // A null code or one other than "0" and "1" is reported as the failure 5.
            msg.what = 5;
            if (code != null) {
                if (code.equals("0")) {
                    msg.what = 4;
                } else if (code.equals("1")) {
                    msg.what = 5;
                }
            }
		} catch (Exception e) {
			AppLogger.error(SettingFamilyExistMember.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

}
