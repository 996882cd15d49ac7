package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderTimeSettingClickListener7 implements View.OnClickListener
{
	ReminderTimeSettingClickListener7(ReminderTimeSetting_ owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.onViewClick(view);
	}

	final ReminderTimeSetting_ owner;
}
