/*
 * Broadcast receiver that lets outside broadcasts control CustomAlarmAlertFullScreen. A snooze
 * action snoozes it and a dismiss action finishes it with false; any other action finishes it with
 * true only for a matching alarm.
 */
package com.ralvano.lago.app.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.lago.app.bean.PartyDetail;

final class CustomAlarmAlertFullScreenReceiver extends BroadcastReceiver {

	final CustomAlarmAlertFullScreen screen;

	CustomAlarmAlertFullScreenReceiver(CustomAlarmAlertFullScreen screen) {
		this.screen = screen;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.ralvano.lago.app.action.ALARM_CUSTOM_SNOOZE")) {
			this.screen.snooze();
		} else if (action.equals("com.ralvano.lago.app.action.ALARM_CUSTOM_DISMISS")) {
			this.screen.finishAlert(false);
		} else {
			PartyDetail alarm = (PartyDetail) intent.getSerializableExtra("intent.extra.custom.alarm");
			// A missing extra or a different id leaves the screen open, so broadcasts about other
			// alarms do not close this one.
			if ((alarm != null) && (this.screen.customAlarm.getId() == alarm.getId())) {
				this.screen.finishAlert(true);
				return;
			}
		}
	}
}
