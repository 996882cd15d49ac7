/*
 * Loads a family list for the current party off the main thread and posts one message to the given
 * handler. The message's what is the list size, or -1 with the AppException in obj. Its obj holds
 * the list, and arg1 and arg2 carry the type and extra value unchanged.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.List;

final class FamilyListThread extends Thread {
	final Main main;
	private final int type;
	private final int extra;
	private final Handler handler;

	FamilyListThread(Main main, int type, int extra, Handler handler) {
		this.main = main;
		this.type = type;
		this.extra = extra;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		boolean localBoolean = false;
		// Only type 2 passes true to loadInteractStatus; type 1 and any other value pass false.
		if (type == 1)
			localBoolean = false;
		else if (type == 2)
			localBoolean = true;
		try {
			FamilySyncManager localFamilySyncManager = FamilySyncManager
					.getInstance(main.appContext);
			List<FamilyInfo2> familyInfos = localFamilySyncManager.loadInteractStatus(
					main.appContext.getPartyId(), localBoolean);
			// The index is moved to the current family only when it is already non-negative, and
			// it stays as it was if no family matches.
			if (main.selectedIndex >= 0) {
				for (int i = 0; i < familyInfos.size(); i++) {
					FamilyInfo2 familyInfo2 = (FamilyInfo2) familyInfos.get(i);
					if (main.appContext.getCurrentFamilyId() == familyInfo2
							.getFamilyId()) {
						main.selectedIndex = i;
						break;
					}
				}
			}
			message.what = familyInfos.size();
			message.obj = familyInfos;
		} catch (AppException e) {
			AppLogger.error("Main", e.toString());
			message.what = -1;
			message.obj = e;
		}
		message.arg1 = this.type;
		message.arg2 = this.extra;
		this.handler.sendMessage(message);
	}
}
