/*
 * Off the main thread, writes the current version code under "version" in the "first_pref"
 * preferences. It then calls notifyVersionStatistics only when getLagoNo() is not blank and the
 * user is logged out, and logs an AppException from that check.
 */
package com.ralvano.lago.app.ui;

import android.content.SharedPreferences;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class VersionSaveThread extends Thread {
	final GuidePagerAdapter guide;

	@Override
	public void run() {
		SharedPreferences sp = this.guide.guide.getSharedPreferences(
				"first_pref", 0);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("version", CommonUtils.getVersionCode(this.guide.guide));
		ed.commit();
		try {
			// The util CommonUtils is written out in full because the imported CommonUtils is the
			// one in the enums package.
			if ((com.ralvano.lago.app.util.CommonUtils.isNotBlank(this.guide.guide.appContext.getLagoNo()))
					&& (this.guide.guide.appContext.isLoggedOut()))
				CommonUtils.notifyVersionStatistics(this.guide.guide);
		} catch (AppException e) {
			AppLogger.error("Guide", e.toString());
		}
	}

	VersionSaveThread(GuidePagerAdapter guidePagerAdapter) {
		this.guide = guidePagerAdapter;
	}
}
