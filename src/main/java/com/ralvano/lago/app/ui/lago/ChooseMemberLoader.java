/*
 * Loads the members offered for selection on a worker thread and posts the result to the caller's
 * Handler. A guide-template entry gets a one-member list built from the host account's profile.
 * Every other entry loads party data through FamilySyncManager. The message carries what 1 with
 * the list, or what -1 with the AppException, and arg1 echoes the load mode.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

final class ChooseMemberLoader extends Thread {
    final ChooseLagoMember chooser;
    private final int loadMode;
    private final Handler handler;

    ChooseMemberLoader(ChooseLagoMember chooser, int loadMode, Handler handler) {
        super();
        this.chooser = chooser;
        this.loadMode = loadMode;
        this.handler = handler;
    }

    @Override
	public final void run() {
		Message msg = Message.obtain();
		boolean forceRefresh = false;
		// Mode 2 forces a refresh; mode 1 and any other value use cached data.
		if (loadMode != 1) {
			if (loadMode == 2)
				forceRefresh = true;
		}

		try {
			if (EntrySource.FROM_GUIDE_TEMPLATE.value == chooser.entryType) {
				UserProfile3 profile = chooser.appContext.getHostAccount().getProfile();
				List members = new ArrayList();
				List guideMember = new ArrayList();
				FamilyMember familyMember = new FamilyMember();
				familyMember.setPartyId(profile.getPartyId());
				familyMember.setName(profile.getName());
				familyMember.setPartyFacePictureUrl(profile.getFacePictureUrl());
				guideMember.add(familyMember);
				// The result is nested: an outer list holding one inner list with the single
				// member.
				members.add(guideMember);
				msg.what = 0x1;
				msg.obj = members;
			} else {
				List list = FamilySyncManager.getInstance(
						chooser.appContext).loadPartyData(
						chooser.appContext.getPartyId(),
						chooser.appContext.getCurrentFamilyId(),
						forceRefresh);
				msg.what = 0x1;
				msg.obj = list;

			}

		} catch (AppException e) {
			AppLogger.error(ChooseLagoMember.tag, e.toString());
			msg.what = -1;
			msg.obj = e;
		}

		msg.arg1 = loadMode;
		handler.sendMessage(msg);
	}
}
