package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

final class ReminderDayAndWorkDayHourListener implements OnLucencyValueListener
{
	ReminderDayAndWorkDayHourListener(ReminderTimeSettingDayAndWorkDay owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(int value)
	{
		this.owner.calendar.set(11, value);
		this.owner.calendar.set(13, 0);
		this.owner.updateTimeWheels();
	}

	final ReminderTimeSettingDayAndWorkDay owner;
}
