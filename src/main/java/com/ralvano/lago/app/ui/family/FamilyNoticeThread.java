/*
 * Deletes a family member on a background thread and posts the outcome to the given handler. First
 * it builds a notice text from an inner message template, filling in the member's party name and
 * the family's name, which is fetched by owner.familyId. It sends that text with the delete
 * request. Code "0" maps to what 4, "1" to 5, and an AppException to -1 with the exception as obj.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

final class FamilyNoticeThread extends Thread {

	private final Handler handler;
	final SettingFamilyExistMember owner;

	FamilyNoticeThread(final SettingFamilyExistMember owner, final Handler handler ) {
		super();
		this.owner = owner;
		this.handler = handler;
	}

	
	@Override
	public final void run() {
		Message msg = Message.obtain();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("familyId", owner.familyMember.getFamilyId());
		params.put("partyId", owner.familyMember.getPartyId());
		String content=owner.getInnerMessage("LAGO000021");
		FamilyInfo2 family = null;
		try {
			// false is passed as the second argument of fetchFamily; an AppException here is only
			// printed.
			family = FamilySyncManager.getInstance(owner.appContext).fetchFamily(owner.familyId, false);
		} catch (AppException e) {
			e.printStackTrace();
		}
		String familyName = family.getName();
		Map<String, String> contentParams = new HashMap<String, String>();
		contentParams.put("partyName", owner.familyMember.getPartyName());
		contentParams.put("familyName", familyName);
		// Replaces the partyName and familyName placeholders in the template with the values put
		// above.
		String tipContent = CommonUtils.replacePlaceholders(content, contentParams);
		params.put("content", tipContent);
		try {
			// The code is read from the "key" entry of the returned map.
			String code = (String) owner.appContext.deleteFamilyMember(params).get("key");
			if (code != null) {
				// When the code is null or any value other than "0" and "1", what stays at its
				// default of 0.
				if (code.equals("0")) {
					msg.what = 4;
				} else if (code.equals("1")) {
					msg.what = 5;
				}
			}
			} catch (AppException e) {
			AppLogger.error(SettingFamilyExistMember.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

}
