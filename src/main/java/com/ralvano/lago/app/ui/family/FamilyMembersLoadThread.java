/*
 * Loads the member list of the current family for the current party on a background thread,
 * through FamilySyncManager.loadParties. It posts message 1 first so the handler shows progress,
 * then stores countItems in the page's memberType. It then posts message 4 with the list, or -1
 * with the AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.List;

final class FamilyMembersLoadThread extends Thread {
	private final int loadMode;
	private final Handler replyHandler;
	final FamilyInfo familyInfo;

	FamilyMembersLoadThread(FamilyInfo familyInfo, int loadMode,
			Handler replyHandler) {
		this.familyInfo = familyInfo;
		this.loadMode = loadMode;
		this.replyHandler = replyHandler;
	}

	@Override
	public final void run() {
		boolean forceRefresh;
		Message msg;

		// Only loadMode 2 passes forceRefresh true; mode 1 and any other value pass false.
		forceRefresh = false;
		if (loadMode == 1) {
			forceRefresh = false;
		} else if (loadMode == 2) {
			forceRefresh = true;
		}

		msg = Message.obtain();
		replyHandler.sendEmptyMessage(1);
		
		try {
			List<FamilyMember> list = FamilySyncManager.getInstance(familyInfo.appContext).loadParties(familyInfo.appContext.getPartyId(),
					familyInfo.appContext.getCurrentFamilyId(), forceRefresh);
			familyInfo.memberType = FamilySyncManager.getInstance(familyInfo.appContext).countItems(familyInfo.appContext.getCurrentFamilyId(), familyInfo.appContext.getPartyId());
			msg.what = 4;
			msg.obj = list;
		} catch (AppException e) {
			AppLogger.error(FamilyInfo.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		
		replyHandler.sendMessage(msg);
	}
}
