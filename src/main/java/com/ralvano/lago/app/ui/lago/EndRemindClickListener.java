/*
 * Toggles the tapped end-time row in the shared endSa map, taking the current state from the row's
 * checkbox. It then has the end adapter redraw so the new mark shows. Each tap also clears the
 * no-remind icon's background.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles an end time remind item.
 */
final class EndRemindClickListener implements AdapterView.OnItemClickListener
{
	final RemindSetting setting;

	EndRemindClickListener(RemindSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.setting.noRemindIcon.setBackgroundResource(0);
		EndRemindHolder holder = (EndRemindHolder) view.getTag();
		if (holder.checkBox.isChecked())
		{
			this.setting.endSa.put(position, false);
		} else
		{
			this.setting.endSa.put(position, true);
			this.setting.noRemindIcon.setBackgroundResource(0);
		}
		this.setting.endAdatper.notifyDataSetChanged();
	}
}
