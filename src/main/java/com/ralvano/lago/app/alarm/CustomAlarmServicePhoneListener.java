/*
 * Phone state listener that ends the running custom alarm when the call state changes to a value
 * that is non-idle and differs from the service's recorded callState.
 */
package com.ralvano.lago.app.alarm;

import android.telephony.PhoneStateListener;

final class CustomAlarmServicePhoneListener extends PhoneStateListener {

	final CustomAlarmService service;

	CustomAlarmServicePhoneListener(CustomAlarmService service) {
		this.service = service;
	}

	public final void onCallStateChanged(int state, String incomingNumber) {
		// State 0 is the idle call state, so returning to idle never stops the alarm.
		if ((state != 0) && (state != this.service.callState)) {
			this.service.reportKilled(this.service.currentAlarm);
			this.service.stopSelf();
		}
	}
}
