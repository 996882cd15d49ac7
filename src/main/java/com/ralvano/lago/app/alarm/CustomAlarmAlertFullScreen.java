/*
 * Shows a full-screen alert over the lock screen for a custom reminder, a PartyDetail read from
 * the intent.extra.custom.alarm extra. The title joins the reminder's description and title, and
 * the content is the current time. Snooze starts a CustomAlarmCommentThread for the reminder,
 * opens ReminderDetail, stops CustomAlarmService and closes the screen. While the screen exists it
 * listens for the custom killed, snooze and dismiss broadcasts. finishAlert stops the service
 * unless the service already reported the alarm killed, and it runs again from onStop and
 * onDestroy.
 */
package com.ralvano.lago.app.alarm;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.reminder.ReminderDetail;

import java.util.Calendar;

/**
 * Custom reminder alert: pops a full-screen visible indicator.
 */
public class CustomAlarmAlertFullScreen extends BaseActivity {

	/**
	 * Reminder being shown; replaced whenever onNewIntent brings a new one.
	 */
	protected PartyDetail customAlarm;

	private BroadcastReceiver receiver = new CustomAlarmAlertFullScreenReceiver(this);

	private int keyMode;

	/**
	 * The back key is ignored, so it cannot close the alert.
	 */
	@Override
	public void onBackPressed() {
		// 不执行任何操作
	}

	/**
	 * Same key policy as the event alert: volume, camera and focus keys are swallowed. On release,
	 * keyMode 1 snoozes, 2 finishes, and anything else does nothing.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		boolean up = event.getAction() == KeyEvent.ACTION_UP;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			handled = true;
			if (up) {
				switch (keyMode) {
				case 1:
					snooze();
					break;
				case 2:
					finishAlert(false);
					break;
				default:
					break;
				}
			}
			break;
		default:
			handled = super.dispatchKeyEvent(event);
			break;
		}
		return handled;
	}

	/**
	 * this is called when a second alarm is triggered while a previous alert
	 * window is still active.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		PartyDetail newAlarm = (PartyDetail) intent
				.getSerializableExtra("intent.extra.custom.alarm");
		// A new intent without the extra leaves the current reminder on screen.
		if (newAlarm != null) {
			customAlarm = newAlarm;
			// 更新闹铃标题
			updateTitle();
			// 更新闹铃内容
			updateContent();
		}
	}

	private void updateTitle() {
		String dock = customAlarm.getDescription();
		String alarmTitle = customAlarm.getTitle();

		TextView tv = (TextView) findViewById(R.id.alertTitle);
		// String.valueOf and append turn a null part into the text null. Description Work and
		// title Call show Work:Call.
		tv.setText(new StringBuilder(String.valueOf(dock))
				.append(":").append(alarmTitle).toString());
	}

	// 供同包的辅助类调用
	static void access$3900(CustomAlarmAlertFullScreen screen, PartyDetail theAlarm) {
		// Lets same-package helpers start a worker thread for a reminder.
		screen.startWorker(theAlarm);
	}

	static void access$4000(CustomAlarmAlertFullScreen screen, boolean dismiss) {
		// Lets same-package helpers close the screen; dismiss decides whether the service is left
		// alone.
		screen.finishAlert(dismiss);
	}

	void startWorker(PartyDetail theAlarm) {
		// Every call starts a separate thread, and nothing here tracks or joins it.
		new CustomAlarmCommentThread(this, theAlarm).start();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		customAlarm = (PartyDetail) getIntent().getSerializableExtra(
				"intent.extra.custom.alarm");

		// Must precede setContentView, or Android refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Turn on the screen unless we are launched with custom_screen_off.
		if (!getIntent().getBooleanExtra(
				"custom_screen_off", false)) {
			// Wakes the screen and holds it on unless the caller passed custom_screen_off as true.
			win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.alarm_alert, null);
		setContentView(view);

		Button snooze = (Button) findViewById(R.id.snooze);
		// Focused so a D-pad or enter press hits snooze.
		snooze.requestFocus();
		snooze.setOnClickListener(new CustomAlarmAlertFullScreenSnoozeListener(this));

		// dismiss按钮监听
		View dismiss = findViewById(R.id.dismiss);
		dismiss.setOnClickListener(new CustomAlarmAlertFullScreenDismissListener(this));

		updateTitle();
		updateContent();

		// Register to get the alarm killed/snooze/dismiss intent.
		IntentFilter filter = new IntentFilter(
				"com.ralvano.lago.app.action.alarm_custom_killed");
		filter.addAction("com.ralvano.lago.app.action.ALARM_CUSTOM_SNOOZE");
		filter.addAction("com.ralvano.lago.app.action.ALARM_CUSTOM_DISMISS");
		// API 33 and later require an export flag; not exported keeps broadcasts from other apps
		// away.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs finishAlert on teardown as well, then removes the receiver that onCreate
		// registered.
		finishAlert(false);
		unregisterReceiver(receiver);
	}

	/**
	 * dismiss true means the service already broadcast the alarm as killed, so stopping it is
	 * skipped; false stops CustomAlarmService. Both cases finish the activity.
	 */
	void finishAlert(boolean dismiss) {
		// The service told us that the alarm has been killed, do not stop
		// the service.
		if (!dismiss) {
			// Tell the service to stop the alarm
			stopService(new Intent("com.ralvano.lago.app.action.ALARM_CUSTOM_ALERT").setClass(this, CustomAlarmService.class));
		}

		finish();

	}

	private void updateContent() {
		// Shows the time when the content was drawn, not a time stored on the reminder. It is
		// refreshed when onNewIntent brings a new reminder.
		String content = CommonUtils
				.formatTime(Calendar.getInstance().getTime());

		TextView tv = (TextView) findViewById(R.id.alertContent);
		tv.setText(content);
	}

	/**
	 * Starts the worker for the reminder, opens the reminder detail screen,
	 * stops the alarm service and closes this screen. If the snooze button is
	 * disabled, the alert is only closed.
	 */
	final void snooze() {
		// A disabled snooze button makes snooze a plain close that stops the service.
		if (!findViewById(R.id.snooze).isEnabled()) {
			finishAlert(false);
			return;
		}

		// Without a reminder, nothing happens.
		if (customAlarm != null) {
			// The worker starts before the detail screen opens and receives this activity and the
			// reminder.
			startWorker(customAlarm);
			
			Intent intent = new Intent();
			intent.setClass(this, ClassLookup.getSuffixedClass(ReminderDetail.class));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.putExtra("remindId", customAlarm.getRemindId());
			// The familyId extra is filled from the reminder's modified stamp.
			intent.putExtra("familyId", customAlarm.getModifiedStamp());
			
			startActivity(intent);
			// 停止播放铃声
			stopService(new Intent("com.ralvano.lago.app.action.ALARM_CUSTOM_ALERT").setClass(this, CustomAlarmService.class));
			finishSilently();
			// Applied right after finishing, so the slide animation replaces the default
			// transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onStop() {
		// Closing on stop keeps the alert from staying in the background and stops the tone when
		// the user leaves.
		finishAlert(false);
		super.onStop();
	}

}
