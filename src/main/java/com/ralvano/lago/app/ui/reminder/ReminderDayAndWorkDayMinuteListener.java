/*
 * Minute wheel callback that writes the chosen minute into the owner's calendar, zeroes its
 * seconds, then has the owner refresh its time wheels.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class ReminderDayAndWorkDayMinuteListener implements OnLucencyValueListener
{
	ReminderDayAndWorkDayMinuteListener(ReminderTimeSettingDayAndWorkDay owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(int value)
	{
		this.owner.calendar.set(Calendar.MINUTE, value);
		this.owner.calendar.set(Calendar.SECOND, 0);
		this.owner.updateTimeWheels();
	}

	final ReminderTimeSettingDayAndWorkDay owner;
}
