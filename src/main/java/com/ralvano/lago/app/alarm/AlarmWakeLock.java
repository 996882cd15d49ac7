/*
 * Holds one process-wide wake lock in a static field: acquireWakeLock creates and acquires it only
 * when none is held, and releaseWakeLock releases it and clears the field so the next acquire
 * builds a new one.
 */
package com.ralvano.lago.app.alarm;

import android.content.Context;
import android.os.PowerManager;

import com.ralvano.lago.app.util.AppLogger;

public final class AlarmWakeLock {

	private static PowerManager.WakeLock wakeLock = null;

	static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	public static void acquireWakeLock(Context context) {
		// Repeated acquire calls while a lock is held do nothing, so one release undoes all of
		// them.
		if (wakeLock == null) {
			try {
				// PARTIAL_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP | ON_AFTER_RELEASE
				wakeLock = ((PowerManager) context.getSystemService("power"))
						.newWakeLock(805306369, "AlarmAlertWakeLock");
				wakeLock.acquire();
			} catch (Exception ex) {
				// Failures while creating or acquiring the lock are only logged and are not passed
				// to the caller.
				AppLogger.error("AlarmAlertWakeLock", ex.toString());
			}
		}
	}
}
