/*
 * Error handler for the AlarmClockService media player: it stops and releases the failing player,
 * then hands control back to the service through access$4600.
 */
package com.ralvano.lago.app.alarm;

import android.media.MediaPlayer;

final class AlarmClockServiceErrorListener implements
		MediaPlayer.OnErrorListener {

	final AlarmClockService service;

	AlarmClockServiceErrorListener(AlarmClockService service) {
		this.service = service;
	}

	public final boolean onError(MediaPlayer player, int what,
			int extra) {
		player.stop();
		player.release();
		AlarmClockService.access$4600(this.service);
		// Returning true marks the error as handled, so the player does not go on to call its
		// completion listener.
		return true;
	}
}
