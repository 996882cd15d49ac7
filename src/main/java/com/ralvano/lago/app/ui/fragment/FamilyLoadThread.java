/*
 * Fetches the current family's info through FamilySyncManager on a worker thread and posts it to a
 * Handler as what 1, or as what -1 if any exception is thrown.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.sync.FamilySyncManager;

final class FamilyLoadThread extends Thread {
	private final Handler handler;
	private final int mode = 2;
	final FamilyFragment fragment;

	FamilyLoadThread(FamilyFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		boolean needRefresh = false;
		// Because mode is fixed at 2, needRefresh is always true and arg1 is always 2, which
		// FamilyMessageHandler maps to loadUserInfo.
		if (mode == 2) {
			needRefresh = true;
		}
		try {
			msg.obj = FamilySyncManager.getInstance(fragment.appContext).fetchFamily(fragment.appContext.getCurrentFamilyId(), needRefresh);
			msg.arg1 = mode;
			msg.what = 1;
		} catch (Exception e) {
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
