/*
 * Click listener that passes the clicked view on to the owning ReminderTimeSetting_ via
 * onViewClick; the owner decides what the click means.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderTimeSettingPreviousMonthListener implements View.OnClickListener
{
	ReminderTimeSettingPreviousMonthListener(ReminderTimeSetting_ owner)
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
