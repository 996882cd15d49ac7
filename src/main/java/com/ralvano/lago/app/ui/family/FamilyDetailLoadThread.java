/*
 * Loads the current family's details on a background thread and reports the outcome to a
 * main-thread Handler. It first posts message 1 so the handler can show progress. It then calls
 * FamilySyncManager.fetchFamily and stores the countItems value in the page's memberType. Finally
 * it posts message 4 with the FamilyInfo2, or -1 with the AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

final class FamilyDetailLoadThread extends Thread {
	private final int loadMode;
	private final Handler replyHandler;
	final FamilyInfo familyInfo;

	FamilyDetailLoadThread(FamilyInfo familyInfo, int loadMode,
			Handler replyHandler) {
		this.familyInfo = familyInfo;
		this.loadMode = loadMode;
		this.replyHandler = replyHandler;
	}

	@Override
	public final void run() {
		boolean forceRefresh;
		Message msg;

		// Only loadMode 2 passes forceRefresh true; mode 1 and any other value pass false to
		// fetchFamily.
		forceRefresh = false;
		if (loadMode == 1) {
			forceRefresh = false;
		} else if (loadMode == 2) {
			forceRefresh = true;
		}

		msg = Message.obtain();
		replyHandler.sendEmptyMessage(1);
		
		try {
			FamilyInfo2 info = FamilySyncManager.getInstance(familyInfo.appContext).fetchFamily(Long.valueOf(familyInfo.appContext.getCurrentFamilyId()).longValue(), forceRefresh);
			familyInfo.memberType = FamilySyncManager.getInstance(familyInfo.appContext).countItems(familyInfo.appContext.getCurrentFamilyId(), familyInfo.appContext.getPartyId());
			
			msg.what = 4;
			msg.obj = info;
		} catch (AppException e) {
			AppLogger.error(FamilyInfo.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		
		replyHandler.sendMessage(msg);
	}
}
