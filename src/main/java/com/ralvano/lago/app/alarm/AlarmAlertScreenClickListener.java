/*
 * Click handler that ends the full-screen alarm alert by calling finishAlert with false whenever
 * its view is tapped.
 */
package com.ralvano.lago.app.alarm;

import android.view.View;

final class AlarmAlertScreenClickListener implements View.OnClickListener {

	final AlarmAlertFullScreen screen;
	
	AlarmAlertScreenClickListener(AlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	public final void onClick(View view) {
		this.screen.finishAlert(false);
	}
}
