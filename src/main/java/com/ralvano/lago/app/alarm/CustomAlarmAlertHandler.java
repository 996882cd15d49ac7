/*
 * Handler that expects a KeyguardManager in message.obj and passes it with the alert to
 * access$3800, whatever the message code is.
 */
package com.ralvano.lago.app.alarm;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;

final class CustomAlarmAlertHandler extends Handler {

	final CustomAlarmAlert alert;

	CustomAlarmAlertHandler(CustomAlarmAlert alert) {
		this.alert = alert;
	}

	public final void handleMessage(Message message) {
		CustomAlarmAlert.access$3800(this.alert, (KeyguardManager) message.obj);
	}
}
