/*
 * Message handler for CustomAlarmService that reads and changes the service's alarming,
 * initialRing, currentAlarm and mediaPlayer state. Message 1 carries a PartyDetail, reports it
 * killed and stops the service. Message 2 carries a code in arg1 that restarts, stops or pauses
 * playback.
 */
package com.ralvano.lago.app.alarm;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.PartyDetail;

final class CustomAlarmServiceHandler extends Handler {

	final CustomAlarmService service;

	CustomAlarmServiceHandler(CustomAlarmService service) {
		this.service = service;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			this.service.reportKilled((PartyDetail) message.obj);
			this.service.stopSelf();
			break;

		case 2:
			switch (message.arg1) {
			default:
				break;

			case 1:
				// Code 1 restarts the current alarm only while the service is still alarming and
				// has left its initial ring.
				if ((this.service.alarming) && (!this.service.initialRing)) {
					this.service.startAlarm(this.service.currentAlarm);
				}
				break;

			case -1:
				// Code -1 stops playback only when the service is not alarming and a player
				// exists.
				if ((!this.service.alarming) && (this.service.mediaPlayer != null)) {
					this.service.stopAlarm();
				}
				break;

			case -2:
			case -3:
				// For -2 and -3 playback is paused rather than stopped, and then access$4200 is
				// called on the service.
				if ((!this.service.alarming) && (this.service.mediaPlayer != null)) {
					this.service.mediaPlayer.pause();
					CustomAlarmService.access$4200(this.service);
				}
				break;
			}
			break;

			
		}
	}
}
