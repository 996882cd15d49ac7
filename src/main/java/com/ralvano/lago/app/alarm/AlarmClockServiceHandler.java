/*
 * Message handler for AlarmClockService that reads and changes the service's alarming,
 * initialRing, currentAlarm and mediaPlayer state. Message 1 carries a LagoMember, reports it
 * killed and stops the service. Message 2 carries a code in arg1 that restarts, stops or pauses
 * playback. Other message and arg1 codes are ignored.
 */
package com.ralvano.lago.app.alarm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvano.lago.app.bean.LagoMember;

final class AlarmClockServiceHandler extends Handler {

	final AlarmClockService service;

	AlarmClockServiceHandler(AlarmClockService service) {
		this.service = service;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			Log.v("sample_dev", "*********** Alarm killer triggered ***********");
			this.service.reportKilled((LagoMember) message.obj);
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
				// exists, so a service without a player ignores it.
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
					AlarmClockService.access$4200(this.service);
				}
				break;
			}
			break;

			
		}
	}
}
