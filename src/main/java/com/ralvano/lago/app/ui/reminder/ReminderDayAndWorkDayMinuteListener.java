package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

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
		this.owner.calendar.set(12, value);
		this.owner.calendar.set(13, 0);
		this.owner.updateTimeWheels();
	}

	final ReminderTimeSettingDayAndWorkDay owner;
}
