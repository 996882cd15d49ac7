/*
 * Click listener that forwards every click, with its view, to onViewClick on the owning
 * ReminderTimeSettingYearAndMonth_ passed at construction.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderYearMonthBackListener implements View.OnClickListener
{
	ReminderYearMonthBackListener(ReminderTimeSettingYearAndMonth_ owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		this.owner.onViewClick(view);
	}

	final ReminderTimeSettingYearAndMonth_ owner;
}
