/*
 * Handles the recording timer's messages on the Handler's thread. Code 0 ends a recording that
 * reached the time limit, and code 1 refreshes the countdown from the shared recordedSeconds.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.util.AppLogger;

final class RecordTimerHandler extends Handler {
	final RecordTimerRunnable task;

	RecordTimerHandler(RecordTimerRunnable task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (task.ring.recording) {
				// Clearing recording first also ends the loop in RecordTimerRunnable, which checks
				// this flag on every pass.
				task.ring.recording = false;
				task.ring.sendStopMessage();
				RecoryRing.STATE_NONE = RecoryRing.STATE_PLAYING;
				if (task.ring.recordDialog.isShowing()) {
					task.ring.recordDialog.dismiss();
				}
				try {
					task.ring.recorder.stop();
					task.ring.recordLayout.setVisibility(View.VISIBLE);
					// The float seconds are truncated, so 12.7 gives "12". The file path joins
					// alarmDir, recordId and the current recordIndex with ".amr", and the index
					// then advances so the next take gets a new name.
					task.ring.playSecond = String.valueOf((int) RecoryRing.recordedSeconds);
					task.ring.voiceUrl = AppConfig.alarmDir + task.ring.recordId + task.ring.recordIndex + ".amr";
					task.ring.recordTimeText.setText(task.ring.playSecond);
					task.ring.recordIndex += 1;
				} catch (Exception e) {
					AppLogger.error(RecoryRing.TAG, e.toString());
					// If stopping the recorder throws, a take under one second counts as failed,
					// and a longer one is kept as if the stop had worked.
					if (RecoryRing.recordedSeconds < 1) {
						task.ring.showRecordFailed();
						RecoryRing.STATE_NONE = RecoryRing.STATE_IDLE;
					} else {
						task.ring.recordLayout.setVisibility(View.VISIBLE);
						task.ring.playSecond = String.valueOf((int) RecoryRing.recordedSeconds);
						task.ring.voiceUrl = AppConfig.alarmDir + task.ring.recordId + task.ring.recordIndex + ".amr";
						task.ring.recordTimeText.setText(task.ring.playSecond);
						task.ring.recordIndex += 1;
					}
				}
			}
			break;
		case 1:
			task.ring.updateCountdown(RecoryRing.recordedSeconds);
			break;
		}
	}
}
