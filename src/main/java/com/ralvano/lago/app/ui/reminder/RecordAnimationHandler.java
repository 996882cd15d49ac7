/*
 * Drives the three recording indicator lights on the UI thread by message code. Codes 0, 1 and 2
 * each show one light and start voice_anim on it, but only while recording is on. Code 3 stops and
 * hides every light that has an animation. The animations are stored on the RecoryRing so that
 * code 3 can cancel them later.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralvano.lago.app.R;

final class RecordAnimationHandler extends Handler {

	final RecoryRing ring;

	RecordAnimationHandler(RecoryRing ring) {
		this.ring = ring;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			// Checking recording drops a light message that arrives after recording has ended, so
			// a light is not restarted after a stop.
			if (ring.recording) {
				ring.recordingLight1.setVisibility(View.VISIBLE);
				ring.scaleInAnim = AnimationUtils.loadAnimation(ring,
						R.anim.voice_anim);
				ring.recordingLight1.setAnimation(ring.scaleInAnim);
				ring.scaleInAnim.startNow();
			}
			break;

		case 1:
			if (ring.recording) {
				ring.recordingLight2.setVisibility(View.VISIBLE);
				ring.scaleOutAnim = AnimationUtils.loadAnimation(ring,
						R.anim.voice_anim);
				ring.recordingLight2.setAnimation(ring.scaleOutAnim);
				ring.scaleOutAnim.startNow();
			}
			break;

		case 2:
			if (ring.recording) {
				ring.recordingLight3.setVisibility(View.VISIBLE);
				ring.pulseAnim = AnimationUtils.loadAnimation(ring,
						R.anim.voice_anim);
				ring.recordingLight3.setAnimation(ring.pulseAnim);
				ring.pulseAnim.startNow();
			}
			break;

		case 3:
			// A null animation means that light never started, so it is left untouched. This lets
			// code 3 arrive before any light message without failing.
			if (ring.scaleInAnim != null) {
				ring.recordingLight1.clearAnimation();
				ring.scaleInAnim.cancel();
				ring.recordingLight1.setVisibility(View.INVISIBLE);
			}
			if (ring.scaleOutAnim != null) {
				ring.recordingLight2.clearAnimation();
				ring.scaleOutAnim.cancel();
				ring.recordingLight2.setVisibility(View.INVISIBLE);
			}
			if (ring.pulseAnim != null) {
				ring.recordingLight3.clearAnimation();
				ring.pulseAnim.cancel();
				ring.recordingLight3.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
