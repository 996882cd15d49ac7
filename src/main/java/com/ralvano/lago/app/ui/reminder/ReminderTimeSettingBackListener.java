/*
 * Forwards clicks to ReminderTimeSetting_.onViewClick, the same handler the confirm listener uses;
 * owner is set once in the constructor.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderTimeSettingBackListener implements View.OnClickListener
{
	ReminderTimeSettingBackListener(ReminderTimeSetting_ owner)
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
