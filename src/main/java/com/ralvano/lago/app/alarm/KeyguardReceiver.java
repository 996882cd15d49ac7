package com.ralvano.lago.app.alarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the keyguard manager to the alarm alert when a broadcast arrives.
 */
final class KeyguardReceiver extends BroadcastReceiver {
	final AlarmAlert alert;
	
	KeyguardReceiver(AlarmAlert pAlert){
		this.alert = pAlert;
	}
	
	/**
	 * The intent's content is ignored; any matching broadcast fetches the keyguard service and
	 * passes it on.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
    	KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    	AlarmAlert.access$3800(alert,km);
	}
}
