/*
 * Minute wheel callback: sets the minute with seconds zeroed, stores it in minute so a later day
 * tap can restore it, and recomputes settedTimeMillis.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class ReminderTimeSettingMinuteListener implements OnLucencyValueListener
{
	ReminderTimeSettingMinuteListener(ReminderTimeSetting owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(int value)
	{
		this.owner.settedCalendar.set(Calendar.MINUTE, value);
		this.owner.settedCalendar.set(Calendar.SECOND, 0);
		this.owner.minute = value;
		this.owner.settedTimeMillis = this.owner.settedCalendar.getTimeInMillis();
	}

	final ReminderTimeSetting owner;
}
