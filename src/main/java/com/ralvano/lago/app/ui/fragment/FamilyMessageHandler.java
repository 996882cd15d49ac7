/*
 * Receives loaded family info on the main thread, stores it in fragment.userInfo and updates the
 * display, then uses arg1 to pick a follow-up: 1 refreshes the family and 2 reloads user info.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.FamilyInfo2;

final class FamilyMessageHandler extends Handler {
	final FamilyFragment fragment;

	FamilyMessageHandler(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		// Messages that arrive after the fragment is detached are dropped, and all codes other
		// than 1 are ignored.
		if (fragment.isAdded() && message.what == 1) {
			fragment.userInfo = (FamilyInfo2) message.obj;
			fragment.updateUserInfo(fragment.userInfo);
			if (message.arg1 == 1) {
				fragment.refreshFamily();
			} else if (message.arg1 == 2) {
				fragment.loadUserInfo();
			}
		}
	}
}
