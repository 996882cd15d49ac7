/*
 * Toggles the tapped row's mark in the shared beginSa map. It reads the row's current state from
 * its checkbox and then asks the begin adapter to redraw, so getView shows the new mark. Each tap
 * also clears the background of the no-remind icon.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles a begin time remind item.
 */
final class BeginRemindClickListener implements AdapterView.OnItemClickListener
{
	final RemindSetting setting;

	BeginRemindClickListener(RemindSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.setting.noRemindIcon.setBackgroundResource(0);
		BeginRemindHolder holder = (BeginRemindHolder) view.getTag();
		if (holder.checkBox.isChecked())
		{
			this.setting.beginSa.put(position, false);
		} else
		{
			this.setting.beginSa.put(position, true);
			this.setting.noRemindIcon.setBackgroundResource(0);
		}
		this.setting.beginAdatper.notifyDataSetChanged();
	}
}
