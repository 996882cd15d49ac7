package com.ralvano.lago.app.alarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

/**
 * Custom reminder alert shown while the phone is unlocked: the same screen as
 * CustomAlarmAlertFullScreen. When the screen turns off and the keyguard comes up, the full-screen
 * alert takes over, so the reminder can be dismissed without unlocking the phone.
 */
public class CustomAlarmAlert extends CustomAlarmAlertFullScreen {

	// 锁屏状态最多检查的次数
	private static final int MAX_KEYGUARD_CHECKS = 5;

	private int keyguardRetryCount;

	private final Handler handler = new CustomAlarmAlertHandler(this);

	private final BroadcastReceiver screenOffReceiver = new CustomAlarmAlertKeyguardReceiver(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// 监听屏幕关闭
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOffReceiver);
		handler.removeMessages(0);
	}

	/**
	 * The keyguard may come up a little after the screen turns off, so it is checked again every
	 * half second, at most MAX_KEYGUARD_CHECKS times, before the full-screen alert is opened.
	 */
	private void handleScreenOff(KeyguardManager keyguardManager) {
		if (!keyguardManager.inKeyguardRestrictedInputMode()
				&& keyguardRetryCount++ < MAX_KEYGUARD_CHECKS) {
			handler.sendMessageDelayed(handler.obtainMessage(0, keyguardManager), 500);
		} else {
			// 锁屏后改为满屏提醒
			Intent intent = new Intent(this, CustomAlarmAlertFullScreen.class);
			intent.putExtra("intent.extra.custom.alarm", customAlarm);
			intent.putExtra("custom_screen_off", true);
			startActivity(intent);
			finish();
		}
	}

	// 供同包的辅助类调用
	static void access$3800(CustomAlarmAlert alert, KeyguardManager keyguardManager) {
		alert.handleScreenOff(keyguardManager);
	}
}
