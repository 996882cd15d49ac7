/*
 * Backs a list of reminder clock times held as PartyDetail items: each row shows its 1-based
 * ordinal, the time formatted against the owner's reminder cycle, and a delete icon. Rows reuse a
 * holder kept in the view's tag, and the list reference is kept as given rather than copied.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.enums.CommonUtils;

import java.util.List;

public final class RemindClockAdapter extends BaseAdapter
{
	public RemindClockAdapter(CreateRemind owner, Context context, List items)
	{
		super();
		this.owner = owner;
		this.context = context;
		// The raw list is stored as a List of PartyDetail without a check, so a wrong element type
		// fails only when getView reads that row.
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return (long)position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ReminderViewHolder holder;
		if(convertView == null)
		{
			holder = new ReminderViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.create_template_remind_clock_setting_item, null);
			holder.indexText = (TextView)convertView.findViewById(R.id.tv_item_index);
			holder.timeText = (TextView)convertView.findViewById(R.id.tv_item_time);
			holder.deleteIcon = (ImageView)convertView.findViewById(R.id.iv_item_delete_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ReminderViewHolder)convertView.getTag();
		}

		PartyDetail item = this.items.get(position);
		// The ordinal is position plus one between a fixed prefix and suffix, so row 0 shows 1.
		holder.indexText.setText("\u7b2c" + (position + 1) + "\u6b21");
		holder.timeText.setText(CommonUtils.formatCycleTime(this.owner.reminder.getCycle(), item));
		// With one item or none the delete icon is hidden, so a single remaining time has no
		// delete control.
		if(this.items.size() <= 1)
		{
			holder.deleteIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		// A fresh listener is set on every bind because a recycled view may now show a different
		// position.
		holder.deleteIcon.setOnClickListener(new RemoveItemListener(this, position));
		// With five or more rows only the last gets the bottom shadow, for example position 4 of
		// 5; shorter lists use the middle shadow on every row.
		if(this.getCount() >= 5)
		{
			if(position == this.getCount() - 1)
			{
				convertView.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.remind_shadow_bottom));
			}
			else
			{
				convertView.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.remind_shadow_middle));
			}
		}
		else
		{
			convertView.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.remind_shadow_middle));
		}

		return convertView;
	}

	private Context context;
	private List<PartyDetail> items;
	final CreateRemind owner;
}
