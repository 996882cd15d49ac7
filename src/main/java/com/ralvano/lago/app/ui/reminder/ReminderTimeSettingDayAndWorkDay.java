/*
 * Picks a reminder's hour and minute and, when opened for a weekly cycle, a weekday, then returns
 * them together with the caller's position. initViews reads the settedTime extra, places its
 * weekday on a fixed week of 2014 in calendar, and sets the wheels and the week label from it. The
 * arrow clicks step calendar through that week with wraparound, and confirm returns calendar's
 * milliseconds as the date.
 */
package com.ralvano.lago.app.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CycleRepeat;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import java.util.Calendar;

public class ReminderTimeSettingDayAndWorkDay extends BaseActivity  {
	Button backButton;
	Button confirmButton;
	TextView titleView;
	LucencyWheelView hourWheel;
	LucencyWheelView minuteWheel;
	TextView weekLabel;
	ImageView prevWeekArrow;
	ImageView nextWeekArrow;
	LinearLayout weekPanel;
	
	/**
	 * Once initViews has run, its date stays within 6–12 January 2014.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Mirrors calendar's day of month, from 6 (Monday) to 12 (Sunday).
	 */
	private int dayOfMonth = 6;
	
	private void updateWeekLabel() {
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
	
		weekLabel.setText(new StringBuilder(String.valueOf(getString(R.string.remind_time_setting_week))).append(
				CommonUtils.getChineseWeekday(dayOfWeek)).toString());

	}
	
	final void updateTimeWheels() {
		int hour = calendar.getTime().getHours();
		int minute = calendar.getTime().getMinutes();
		
			hourWheel.setCurrentItem(hour);
			minuteWheel.setCurrentItem(minute);
	}
	
	
	final void initViews() {
		titleView.setText(R.string.reminder_create_reminder_cycle_by_day);
		backButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(R.string.ok);

		
		// 获取进入方式.
		int entryType = 0;

		// An entryType equal to neither code leaves weekPanel as inflated.
		if (this.getIntent().hasExtra("entryType")) {
			entryType = this.getIntent().getExtras().getInt("entryType");
		}
		if (entryType == CycleRepeat.FROM_WEEK_CYCLE.code) {
			weekPanel.setVisibility(View.VISIBLE);
		} else if (entryType == CycleRepeat.FROM_DAY_CYCLE.code) {
			weekPanel.setVisibility(View.GONE);
		}
		
		hourWheel.initWheel();
		minuteWheel.initWheel();

		hourWheel
				.setViewAdapter(new ReminderDayAndWorkDayWheelAdapter(this, this, 23, "%02d"));
		minuteWheel.setViewAdapter(new ReminderDayAndWorkDayWheelAdapter(this, this, 59,
				"%02d"));

		Long settedTime = Calendar.getInstance().getTimeInMillis();

		if (getIntent().hasExtra("settedTime")) {
			settedTime = getIntent().getExtras().getLong("settedTime");
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(settedTime);
		int currentDayWeek = cal.get(Calendar.DAY_OF_WEEK);
		// 2014年1月6日至12日依次为周一至周日
		dayOfMonth = (2==currentDayWeek)?6:
			(3==currentDayWeek)?7:
				(4==currentDayWeek)?8:
					(5==currentDayWeek)?9:
						(6==currentDayWeek)?10:
							(7==currentDayWeek)?11:
								(1==currentDayWeek)?12:6;
		
		// DAY_OF_WEEK 1 (Sunday) maps to 12 and 2–7 map to 6–11, e.g. a Wednesday time (4) gives
		// the 8th, and the hour and minute come from the time passed in.
		calendar.set(2014, 0, dayOfMonth, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
		updateTimeWheels();
		updateWeekLabel();
	}

	final void onViewClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		
		case R.id.btn_right_btn:
			Intent intent = new Intent();
			// position is echoed back from the caller's extras so it can match the result.
			intent.putExtra("position", this.getIntent().getExtras().getInt("position"));
			intent.putExtra("date", calendar.getTimeInMillis());
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			
			break;
		
		case R.id.iv_left_week_img:
			// Going back from Monday (6) first sets 13 so the pre-decrement lands on 12, Sunday;
			// the right arrow mirrors this, turning 12 into 5 and then 6.
			if (dayOfMonth==6){
				dayOfMonth=13;
			}
			calendar.set(Calendar.DATE, --dayOfMonth);
			updateWeekLabel();
			break;
		case R.id.iv_right_week_img:
			if (dayOfMonth==12){
				dayOfMonth=5;
			}
			calendar.set(Calendar.DATE, ++dayOfMonth);
			updateWeekLabel();
			break;
		default:
			break;
		}
		
	}
}
