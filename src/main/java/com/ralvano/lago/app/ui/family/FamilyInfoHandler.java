/*
 * Main-thread receiver for FamilyDetailLoadThread's messages, with one instance per load mode.
 * Message 1 shows the progress bar, and message 4 stores the FamilyInfo2 on the page and redraws
 * it. Message -1 hides the progress bar and shows the AppException as a toast.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.util.AppLogger;

final class FamilyInfoHandler extends Handler {
	private final int loadMode;
	final FamilyInfo familyInfo;

	FamilyInfoHandler(FamilyInfo familyInfo, int loadMode) {
		this.familyInfo = familyInfo;
		this.loadMode = loadMode;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			familyInfo.progressBar.setVisibility(View.VISIBLE);
		// A cached (mode 1) result that arrives after the server's (mode 2) is stale and is dropped.
		} else if (msg.what == 4 && (loadMode == 2 || familyInfo.family == null)) {
			familyInfo.family = (FamilyInfo2) msg.obj;
			FamilyInfo.refreshFamilyView(familyInfo);
			// A cached mode 1 result leaves the progress bar visible; only the mode 2 result hides
			// it.
			if (loadMode == 2) {
				familyInfo.progressBar.setVisibility(View.GONE);
			}
		} else if (msg.what == -1) {
			familyInfo.progressBar.setVisibility(View.GONE);
			try {
				((AppException) msg.obj).showToast(familyInfo);
			} catch (Exception e) {
				AppLogger.error(FamilyInfo.TAG, e.toString());
			}
		}
	}
}
