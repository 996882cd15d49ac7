/*
 * Broadcast receiver that looks up the keyguard service on every broadcast and passes it with the
 * alert to access$3800, the same call CustomAlarmAlertHandler makes with the KeyguardManager from
 * a message.
 */
package com.ralvano.lago.app.alarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CustomAlarmAlertKeyguardReceiver extends BroadcastReceiver {

	final CustomAlarmAlert alert;

	CustomAlarmAlertKeyguardReceiver(CustomAlarmAlert alert) {
		this.alert = alert;
	}

	public final void onReceive(Context context, Intent intent) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService("keyguard");
		CustomAlarmAlert.access$3800(this.alert, keyguardManager);
	}
}
