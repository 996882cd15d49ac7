/*
 * Click handler for the snooze button that forwards every tap to the full-screen alert's snooze
 * method.
 */
package com.ralvano.lago.app.alarm;

import android.view.View;

final class CustomAlarmAlertFullScreenSnoozeListener implements
		View.OnClickListener {

	final CustomAlarmAlertFullScreen screen;

	CustomAlarmAlertFullScreenSnoozeListener(CustomAlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View view) {
		this.screen.snooze();
	}
}
