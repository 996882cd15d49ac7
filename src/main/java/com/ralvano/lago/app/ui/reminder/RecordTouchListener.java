/*
 * Turns press, drag and release on the record button into a voice take. A press starts a
 * MediaHelper recording unless recordIndex has reached AppConfig.type. A long vertical drag
 * switches to STATE_DONE. A release stops the recorder, then deletes the take, rejects it if it is
 * under AppConfig.state seconds, or keeps it and advances recordIndex.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.MediaHelper;

final class RecordTouchListener implements View.OnTouchListener {
	/**
	 * The Y position of the press, which ACTION_MOVE uses to measure how far the finger has moved.
	 */
	int startY;
	final RecoryRing ring;

	RecordTouchListener(RecoryRing ring) {
		this.ring = ring;
		startY = 0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// When recordIndex reaches AppConfig.type the take limit is reached, so a toast at the
			// top reports it and nothing is recorded.
			if (ring.recordIndex >= AppConfig.type) {
				Toast toast = Toast.makeText(
						ring,
						ring.getString(
								R.string.family_center_family_mood_describe_record_not_more,
								AppConfig.type + ""), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 180);
				toast.show();
				return false;
			}
			ring.recording = true;
			// Setup is skipped when STATE_NONE already reads recording, so a repeated down event
			// does not open a second recorder.
			if (RecoryRing.STATE_NONE != RecoryRing.STATE_RECORDING) {
				startY = (int) motionevent.getY();
				ring.startLightAnimation();
				if (ring.recordIndex < AppConfig.type) {
					ring.recorder = new MediaHelper(AppConfig.alarmDir,
							String.valueOf(ring.recordId) + ring.recordIndex);
					RecoryRing.STATE_NONE = RecoryRing.STATE_RECORDING;
					ring.showRecordDialog();
					try {
						ring.recorder.start();
					} catch (Exception e) {
						AppLogger.error(RecoryRing.TAG, e.toString());
						ring.recording = false;
						ring.sendStopMessage();
						if (ring.recordDialog.isShowing())
							ring.recordDialog.dismiss();
						RecoryRing.STATE_NONE = RecoryRing.STATE_IDLE;
						return false;
					}
					ring.startRecording();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (ring.recording) {
				ring.recording = false;
				ring.sendStopMessage();
				if (ring.recordDialog.isShowing())
					ring.recordDialog.dismiss();
				try {
					if (ring.recorder != null)
						ring.recorder.stop();
				} catch (Exception e) {
					AppLogger.error(RecoryRing.TAG, e.toString());
				}
				// STATE_DONE at release means the finger was dragged away, so the take is
				// discarded.
				if (RecoryRing.STATE_NONE == RecoryRing.STATE_DONE) {
					ring.deleteRecordFile();
					return false;
				}
				RecoryRing.STATE_NONE = RecoryRing.STATE_PLAYING;
				if (RecoryRing.recordedSeconds < AppConfig.state) {
					ring.showRecordFailed();
					RecoryRing.STATE_NONE = RecoryRing.STATE_IDLE;
					return false;
				}
				ring.recordLayout.setVisibility(View.VISIBLE);
				ring.playSecond = String.valueOf((int) RecoryRing.recordedSeconds);
				ring.voiceUrl = AppConfig.alarmDir + ring.recordId
						+ ring.recordIndex + ".amr";
				ring.recordTimeText.setText(ring.playSecond);
				ring.recordIndex += 1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!ring.recording || (RecoryRing.STATE_NONE != RecoryRing.STATE_RECORDING
					&& RecoryRing.STATE_NONE != RecoryRing.STATE_DONE))
				break;
			int y = (int) motionevent.getY();
			// Moving more than a fifth of screenHeight, for example over 384 px on a 1920 px
			// screen, switches to STATE_DONE; moving back within that distance restores
			// STATE_RECORDING.
			if (Math.abs(startY - y) > ring.screenHeight / 5) {
				RecoryRing.STATE_NONE = RecoryRing.STATE_DONE;
				ring.showDialogArea(RecoryRing.STATE_DONE);
			} else {
				RecoryRing.STATE_NONE = RecoryRing.STATE_RECORDING;
				ring.showDialogArea(RecoryRing.STATE_RECORDING);
			}
			break;
		}
		return false;
	}
}
