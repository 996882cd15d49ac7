/*
 * Forwards clicks on the alert's snooze button to its snooze method, which opens the event
 * details.
 */
package com.ralvano.lago.app.alarm;

import android.view.View;

/**
 * 强制延迟按钮监听
 */
final class SnoozeClickListener implements View.OnClickListener {
	final AlarmAlertFullScreen screen;

	SnoozeClickListener(AlarmAlertFullScreen pScreen) {
		this.screen = pScreen;
	}
	
	@Override
	public final void onClick(View v) {
		screen.snooze();
	}
}
