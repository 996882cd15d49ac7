/*
 * Backs a list of end-time remind choices, each an offset in minutes before the end. The
 * constructor sets a flag in the shared setting.endSa for each position, true when a stored remind
 * of the end type carries the same minute count. getView draws rows from those flags, and the end
 * click listener toggles them. Labels spell the offset out in days, hours and minutes using the
 * screen's unit strings.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.enums.RemindType;

import java.util.List;

/**
 * List of end time reminds, given in minutes before the end.
 */
final class EndRemindAdapter extends BaseAdapter
{
	/**
	 * Owning screen, which supplies the inflater context, the unit strings and the endSa map
	 * shared with the click listener.
	 */
	final RemindSetting setting;

	/**
	 * Minute offsets, one row each; a row's position is its key in endSa.
	 */
	private int[] times;

	public EndRemindAdapter(RemindSetting setting, int[] times, List<LagoMember> reminds)
	{
		this.setting = setting;
		this.times = times;

		// Each position is written, true or false, so later lookups by position always find a
		// value.
		for (int i = 0; i < times.length; i++)
		{
			boolean checked = false;
			for (int j = 0; j < reminds.size(); j++)
			{
				// A remind matches only when its state code is the end type and its count equals
				// this offset.
				if (reminds.get(j).getLagoState().equals(RemindType.END_TIME_REMIND.code) && reminds.get(j).getInteractCount() == times[i])
				{
					checked = true;
					break;

				}
			}

			setting.endSa.put(i, checked);
		}
	}

	@Override
	public final int getCount()
	{
		return times.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return times[position];
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		EndRemindHolder holder = null;
		if (convertView == null)
		{
			holder = new EndRemindHolder();
			convertView = LayoutInflater.from(setting).inflate(R.layout.lago_center_remind_setting_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_remind_times);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_remind_item_status);
			convertView.setTag(holder);
		} else
		{
			holder = (EndRemindHolder) convertView.getTag();
		}

		// Example: 90 minutes gives hour 1, minute 30 and day 0, which takes the hours-and-minutes
		// branch: beforeStr, 1, hourStr, 30, minuteStr.
		int time = times[position];
		int hour = time / 60;
		int minute = time % 60;
		int day = hour / 24;
		hour = hour % 24;

		StringBuffer text = new StringBuffer();

		// An offset of 0 means at the end itself, shown with onTimeStr alone.
		if (time == 0)
		{
			text.append(setting.onTimeStr);
		} else
		{
			text.append(setting.beforeStr);
			// The branches split on days and hours: minutes only under an hour, hours only on a
			// whole hour, both otherwise.
			if (day == 0 && hour == 0)
			{
				text.append(minute);
				text.append(setting.minuteStr);
			} else if (day == 0 && hour > 0 && minute == 0)
			{
				text.append(hour);
				text.append(setting.hourStr);
			} else if (day == 0 && hour > 0 && minute > 0)
			{
				text.append(hour);
				text.append(setting.hourStr);
				text.append(minute);
				text.append(setting.minuteStr);
			} else if (day > 0)
			{
				// From a day up, zero hour or minute parts are dropped, so 2880 reads as 2 days
				// and 1500 as 1 day 1 hour.
				text.append(day);
				text.append(setting.dayStr);

				if (hour > 0)
				{
					text.append(hour);
					text.append(setting.hourStr);

					if (minute > 0)
					{
						text.append(minute);
						text.append(setting.minuteStr);
					}

				} else if (minute > 0)
				{
					text.append(minute);
					text.append(setting.minuteStr);
				}
			}
		}
		holder.label.setText(text.toString());

		// A lone row and the last row both use the bottom piece; the first row uses the top piece
		// and the rest use the middle piece.
		if (times.length == 1)
		{
			convertView.setBackgroundResource(R.drawable.shadow_bottom);
		} else if (position == (times.length - 1))
		{
			convertView.setBackgroundResource(R.drawable.shadow_bottom);
		} else if (position == 0)
		{
			convertView.setBackgroundResource(R.drawable.shadow_up);
		} else
		{
			convertView.setBackgroundResource(R.drawable.shadow_middle);
		}

		// State is taken from endSa on every bind, so a recycled view does not keep an old row's
		// mark.
		holder.checkBox.setChecked(setting.endSa.get(position));

		// Checked rows show the check drawable as background; unchecked rows clear it with
		// resource 0.
		if (setting.endSa.get(position))
		{
			holder.checkBox.setBackgroundDrawable(setting.getResources().getDrawable(R.drawable.app_checked));
		} else
		{
			holder.checkBox.setBackgroundResource(0);
		}

		return convertView;
	}

}
