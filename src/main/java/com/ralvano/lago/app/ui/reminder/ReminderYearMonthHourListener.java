package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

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
		this.owner.selectedCalendar.set(11, value);
		this.owner.selectedCalendar.set(13, 0);
		this.owner.selectedHour = value;
		this.owner.selectedTime = this.owner.selectedCalendar.getTimeInMillis();
	}

	final ReminderTimeSettingYearAndMonth owner;
}
