/*
 * Keeps the alarm time in step with the minute wheel. Each new value goes into alarmCalendar with
 * seconds zeroed and is remembered in activity.minute, so a later day tap can restore it; it also
 * refreshes the shown time and originTime.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;
import java.util.Date;

final class CustomAlarmTimeMinuteWheelListener implements OnLucencyValueListener {
		final CustomAlarmTimeSetting activity;

		CustomAlarmTimeMinuteWheelListener(CustomAlarmTimeSetting activity) {
			this.activity = activity;
		}

		/**
		 * Callback method to be invoked when current item changed
		 * 
		 * @param currentValue
		 *            the current value
		 */
		@Override
		public final void onValueChanged(int currentValue) {
			activity.alarmCalendar.set(Calendar.MINUTE, currentValue);
			activity.alarmCalendar.set(Calendar.SECOND, 0);
			activity.minute = currentValue;
			if(activity.originTime != null){
				activity.originTime = activity.alarmCalendar.getTimeInMillis();
			}
			// originTime always ends up equal to the calendar's new time, whether or not it was
			// null before.
			Date alarmDate = activity.alarmCalendar.getTime();
			activity.beginTimeText.setText(CommonUtils.formatDateMinute(alarmDate));
			activity.originTime = alarmDate.getTime();
		}

	}
