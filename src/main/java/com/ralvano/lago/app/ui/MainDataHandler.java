/*
 * Applies a FamilyMemberResult to Main's accounts list and memberAdapter on the handler's thread,
 * then calls Main.access$5900; the error codes only lead to messages.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyMember2;
import com.ralvano.lago.app.bean.FamilyMemberResult;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.util.AppLogger;

/**
 * What 4 rebuilds accounts with the primary account first and the hosting members after it.
 * What 5 shows a message only for known error codes. What -1 shows the AppException toast. Other
 * codes are ignored.
 */
final class MainDataHandler extends Handler {
	final Main main;

	MainDataHandler(Main main) {
		this.main = main;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 4) {
			// Cleared first, so each result replaces the list instead of adding to the previous
			// one.
			main.accounts.clear();
			main.memberResult = (FamilyMemberResult) msg.obj;
			// The primary account is not taken from the result: it is built from the login data
			// and always marked as not hosting.
			FamilyMember2 familyMember2 = new FamilyMember2();
			LoginResult localLoginResult = main.appContext.getPrimaryAccount();
			familyMember2.setPartyId(String.valueOf(localLoginResult
					.getPartyId()));
			familyMember2.setLagoNo(localLoginResult.getLagoNo());
			familyMember2
					.setIsHosting(Integer.valueOf(HostingState.IS_NOT_HOSTING.value));
			familyMember2.setName(localLoginResult.getUserInfo().getName());
			familyMember2.setFacePictureUrl(localLoginResult.getUserInfo()
					.getFacePictureUrl());
			main.accounts.add(0, familyMember2);
			main.accounts.addAll(this.main.memberResult.getMembers());
			main.memberAdapter.updateSelection();
			main.memberAdapter.notifyDataSetChanged();
			Main.access$5900(main);
		} else if (msg.what == 5) {
			// String.valueOf turns a null obj into the text "null", which is then looked up like
			// any other key.
			if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
				Main.access$4400(this.main, AppContext.errorMessages.get(String
						.valueOf(msg.obj)));
			}
		} else if (msg.what == -1) {
			// The cast is inside the try, so a wrong obj type or a toast failure is logged instead
			// of thrown.
			try {
				((AppException) msg.obj).showToast(this.main);
			} catch (Exception e) {
				AppLogger.error("Main", e.toString());
			}
		}
	}
}
