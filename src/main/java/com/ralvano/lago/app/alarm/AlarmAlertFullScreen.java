/*
 * Shows a full-screen alert for an event alarm over the lock screen, reading a LagoMember from the
 * intent.extra.alarm extra to fill the title and content. The snooze button and the ALARM_SNOOZE
 * broadcast open the event's detail screen, stop AlarmClockService and close the alert, while
 * ALARM_DISMISS only closes it. An alarm_killed broadcast for the same party id closes it with
 * dismiss set, so the service is left running. finishAlert also runs from onStop and onDestroy, so
 * the tone service is stopped whenever this screen stops.
 */
package com.ralvano.lago.app.alarm;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.lago.LagoCycleEvent;
import com.ralvano.lago.app.ui.lago.LagoDetails;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * Alarm alert: pops a full-screen visible indicator for an event alarm.
 */
public class AlarmAlertFullScreen extends BaseActivity {

	/**
	 * Alarm being shown; onNewIntent replaces it, and AlarmReceiver compares its party id with
	 * killed alarms.
	 */
	protected LagoMember alarm;

	private BroadcastReceiver receiver = new AlarmReceiver(this);

	private int keyMode;

	/**
	 * The back key does nothing, so it cannot close the alert.
	 */
	@Override
	public void onBackPressed() {
		// 不执行任何操作
	}

	/**
	 * Volume, camera and focus keys are always consumed, so they skip default handling. On
	 * release, keyMode 1 snoozes and 2 closes the alert; any other value, including the field
	 * default 0, does nothing.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		// Acting only on key-up gives one action per press instead of one for down and one for up.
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
			// All other keys keep their normal behaviour.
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

		LagoMember newAlarm = (LagoMember) intent
				.getSerializableExtra("intent.extra.alarm");
		// Without the extra, the screen keeps showing the previous alarm.
		if (newAlarm != null) {
			alarm = newAlarm;
			// 更新闹铃标题
			updateTitle();
			// 更新闹铃内容
			updateContent();
		}
	}

	/**
	 * Needs alarm to be non-null. An empty title shows the plain alarm_title string; otherwise the
	 * title is passed as a format argument to the same resource.
	 */
	private void updateTitle() {
		String alarmTitle = alarm.getTitle();
		TextView tv = (TextView) findViewById(R.id.alertTitle);
		if (TextUtils.isEmpty(alarmTitle)) {
			tv.setText(getString(R.string.alarm_title));
		} else {
			// 闹铃名称中加上标示符号
			tv.setText(getString(R.string.alarm_title, alarmTitle));
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// updateTitle and updateContent dereference this, so the launching intent must carry the
		// extra.
		alarm = (LagoMember) getIntent().getSerializableExtra(
				"intent.extra.alarm");

		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Turn on the screen unless we are launched with screen_off.
		if (!getIntent().getBooleanExtra("screen_off", false)) {
			// By default the screen is woken and held on while the alert shows; a screen_off extra
			// of true skips this.
			win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.alarm_alert, null);
		setContentView(view);

		Button picon = (Button) findViewById(R.id.snooze);
		// Focus on snooze means a D-pad or enter press activates snooze first.
		picon.requestFocus();
		picon.setOnClickListener(new SnoozeClickListener(this));

		// dismiss按钮监听
		View dismiss = findViewById(R.id.dismiss);
		dismiss.setOnClickListener(new AlarmAlertScreenClickListener(this));

		updateTitle();
		updateContent();

		// Register to get the alarm killed/snooze/dismiss intent.
		IntentFilter filter = new IntentFilter(
				"com.ralvano.lago.app.action.alarm_killed");
		filter.addAction("com.ralvano.lago.app.action.ALARM_SNOOZE");
		filter.addAction("com.ralvano.lago.app.action.ALARM_DISMISS");
		// On API 33 and later a runtime receiver must state its export mode; not exported keeps
		// other apps' broadcasts out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

	}

	@Override
	public void onDestroy() {
		// Runs finishAlert here too, even if the screen is already finishing, so the tone service
		// is stopped on this teardown path. It then drops the receiver that onCreate registered.
		super.onDestroy();
		finishAlert(false);
		unregisterReceiver(receiver);
	}

	/**
	 * dismiss true means the service has already broadcast this alarm as killed because another
	 * one arrived, so the service is left running. False stops AlarmClockService. The activity is
	 * finished either way.
	 */
	void finishAlert(boolean dismiss) {
		// The service told us that the alarm has been killed, do not stop
		// the service.
		if (!dismiss) {

			stopService(new Intent("com.ralvano.lago.app.action.ALARM_ALERT").setClass(this, AlarmClockService.class));
		}

		finish();
	}

	// 供同包的辅助类调用
	static void access$3900(AlarmAlertFullScreen screen, boolean dismiss) {
		// AlarmReceiver calls this to close the screen from outside the class.
		screen.finishAlert(dismiss);
	}

	private void updateContent() {
		// The content line is the member's confirm state text.
		String content = alarm.getConfirmState();
		
		TextView tv = (TextView) findViewById(R.id.alertContent);
		tv.setText(content);
	}

	/**
	 * Opens the detail screen of the alarm's event, stops the alarm service
	 * and closes this screen. If the snooze button is disabled, the alert is
	 * only closed.
	 */
	final void snooze() {
		// A disabled snooze button turns snooze into a plain close that stops the tone.
		if (!findViewById(R.id.snooze).isEnabled()) {
			finishAlert(false);
			return;
		}

		// With no alarm loaded, nothing happens and the screen stays up.
		if (alarm != null) {
			Intent intent = new Intent();
			// The nickname carries the event type code. A one-time event opens LagoDetails in
			// view-only mode (entryType 1), and a circulating event opens LagoCycleEvent in a new
			// task. Both get the same lago, party and family ids, with the title as family name.
			if (EventType.ONE_TIME_EVENT.code.equals(alarm.getNickname())) {
				intent.setClass(this, ClassLookup.getSuffixedClass(LagoDetails.class));
				intent.putExtra("lagoId", alarm.getCreatedStamp());
				intent.putExtra("partyId", alarm.getLagoEventId());
				intent.putExtra("familyId", alarm.getPartyGroupId());
				intent.putExtra("familyName",
						alarm.getTitle());
				intent.putExtra("isCycle", false);
				intent.putExtra("entryType", 1); // 只是查看事件
			} else if (EventType.CIRCULATE_EVENT.code.equals(alarm.getNickname())) {
				// 循环事件详情Intent
				intent.setClass(this, ClassLookup.getSuffixedClass(LagoCycleEvent.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra("lagoId", alarm.getCreatedStamp());
				intent.putExtra("partyId", alarm.getLagoEventId());
				intent.putExtra("familyId", alarm.getPartyGroupId());
				intent.putExtra("familyName", alarm.getTitle());
			}
			
			startActivity(intent);

			stopService(new Intent("com.ralvano.lago.app.action.ALARM_ALERT").setClass(this, AlarmClockService.class));
			finishSilently();
			// Called right after finishing, so the slide animation replaces the default exit
			// transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Finishing on stop keeps the alert from lingering in the background, and leaving it also
	 * stops the tone.
	 */
	@Override
	protected void onStop() {
		finishAlert(false);
		super.onStop();
	}
}
