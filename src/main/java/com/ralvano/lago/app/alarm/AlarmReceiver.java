package com.ralvano.lago.app.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.lago.app.bean.LagoMember;

/**
 * 满屏闹铃提醒广播监听
 */
final class AlarmReceiver extends BroadcastReceiver {
	final AlarmAlertFullScreen screen;
	
	AlarmReceiver(AlarmAlertFullScreen pScreen){
		this.screen = pScreen;
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) {
    	//广播类型
        String action = intent.getAction();
        // 强制停止闹铃
        if (action.equals("com.ralvano.lago.app.action.ALARM_SNOOZE")) {
        	// This takes the same path as the snooze button.
        	screen.snooze();
        // 关闭闹铃
        } else if (action.equals("com.ralvano.lago.app.action.ALARM_DISMISS")) {
        	AlarmAlertFullScreen.access$3900(screen, false);
        } else {
        	// 取出需要停止的闹铃对象
            LagoMember alarm = (LagoMember) intent.getSerializableExtra(
            		"intent.extra.alarm");
            // Only a kill for the alarm now on screen closes it. dismiss is true, so the service
            // that sent the kill is not stopped again.
            if (alarm != null && screen.alarm.getPartyId() == alarm.getPartyId()) {
                // This is the alarm we are currently alerting the user with.
                // Kill the activity and let the service know the alarm has
                // been killed.
                AlarmAlertFullScreen.access$3900(screen, true);
            }
        }
    }
}
