/*
 * Counts recording time in a background loop. Every 100 ms it adds 0.1 to the shared
 * recordedSeconds and posts message 1, for as long as recording stays on.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Handler;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.util.AppLogger;

final class RecordTimerRunnable implements Runnable {

	final RecoryRing ring;

	Handler handler;

	RecordTimerRunnable(RecoryRing ring) {
		this.ring = ring;
		handler = new RecordTimerHandler(this);
	}

	@Override
	public final void run() {
		if (ring.recording) {
			RecoryRing.recordedSeconds = 0;
			while (ring.recording) {
				// Once the count reaches expireSeconds, message 0 is sent on each pass until the
				// handler clears recording; a limit of 0 turns the check off.
				if (RecoryRing.recordedSeconds >= AppConfig.expireSeconds
						&& AppConfig.expireSeconds != 0) {
					handler.sendEmptyMessage(0);
				} else {
					try {
						Thread.sleep(100L);
						RecoryRing.recordedSeconds = (float) (RecoryRing.recordedSeconds + 0.1);
						if (ring.recording) {
							handler.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						AppLogger.error(RecoryRing.TAG, e.toString());
					}
				}
			}
		}
	}
}
