/*
 * Hour wheel callback: sets the hour on selectedCalendar with seconds zeroed, keeps it in
 * selectedHour so a later day tap can restore it, and refreshes selectedTime.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class ReminderYearMonthHourListener implements OnLucencyValueListener
{
	ReminderYearMonthHourListener(ReminderTimeSettingYearAndMonth owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(int value)
	{
		this.owner.selectedCalendar.set(Calendar.HOUR_OF_DAY, value);
		this.owner.selectedCalendar.set(Calendar.SECOND, 0);
		this.owner.selectedHour = value;
		this.owner.selectedTime = this.owner.selectedCalendar.getTimeInMillis();
	}

	final ReminderTimeSettingYearAndMonth owner;
}
