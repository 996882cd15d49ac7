/*
 * Passes clicks on its view to ReminderTimeSettingDayAndWorkDay_.onViewClick, the handler its
 * three sibling listeners also call; owner is set once.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderDayAndWorkDayBackListener implements View.OnClickListener
{
	ReminderDayAndWorkDayBackListener(ReminderTimeSettingDayAndWorkDay_ owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.onViewClick(view);
	}

	final ReminderTimeSettingDayAndWorkDay_ owner;
}
