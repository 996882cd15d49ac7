package com.ralvano.lago.app.alarm;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the keyguard manager carried by a message to the alarm alert.
 */
final class AlertHandler extends Handler {
	final AlarmAlert alert;
	
	AlertHandler(AlarmAlert pAlert){
		this.alert = pAlert;
	}
	
	/**
	 * m.obj must be a KeyguardManager, or the cast throws ClassCastException.
	 */
	@Override
	public final void handleMessage(Message m) {
		AlarmAlert.access$3800(alert,(KeyguardManager) m.obj);
	}
}
