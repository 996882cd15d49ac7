/*
 * Click handler for the dismiss button of the custom alarm screen: it starts the screen's worker
 * for the shown customAlarm and then finishes the alert with false.
 */
package com.ralvano.lago.app.alarm;

import android.view.View;

final class CustomAlarmAlertFullScreenDismissListener implements
		View.OnClickListener {

	final CustomAlarmAlertFullScreen screen;

	CustomAlarmAlertFullScreenDismissListener(
			CustomAlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View view) {
		this.screen.startWorker(this.screen.customAlarm);
		this.screen.finishAlert(false);
	}
}
