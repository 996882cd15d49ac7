/*
 * Minute wheel callback: sets the minute on selectedCalendar with seconds zeroed, keeps it in
 * selectedMinute for later day taps, and refreshes selectedTime.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class ReminderYearMonthMinuteListener implements OnLucencyValueListener
{
	ReminderYearMonthMinuteListener(ReminderTimeSettingYearAndMonth owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(int value)
	{
		this.owner.selectedCalendar.set(Calendar.MINUTE, value);
		this.owner.selectedCalendar.set(Calendar.SECOND, 0);
		this.owner.selectedMinute = value;
		this.owner.selectedTime = this.owner.selectedCalendar.getTimeInMillis();
	}

	final ReminderTimeSettingYearAndMonth owner;
}
