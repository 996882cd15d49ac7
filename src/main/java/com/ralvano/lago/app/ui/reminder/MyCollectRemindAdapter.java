/*
 * Backs the collected-reminder list with the activity's remindList. Each Notice's content becomes
 * the row title, and its extra and replies values become a formatted cycle string. The add icon
 * opens reminder creation for that Notice.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.enums.CommonUtils;

final class MyCollectRemindAdapter extends BaseAdapter {

	final MyCollectRemind collectRemind;

	MyCollectRemindAdapter(final MyCollectRemind collectRemind) {
		this.collectRemind = collectRemind;
	}

	@Override
	public final int getCount() {
		return this.collectRemind.remindList.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.collectRemind.remindList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot rather than the Notice when the
		// list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChoicenessViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// is stored in the tag; otherwise the stored holder is reused.
		if (convertView == null) {
			holder = new ChoicenessViewHolder(this);
			convertView = collectRemind.getLayoutInflater().inflate(
					R.layout.reminder_choiceness_item, null);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.tv_lago_choiceness_title));
			holder.contentView = ((TextView) convertView
					.findViewById(R.id.tv_lago_choiceness_content));
			holder.addView = ((ImageView) convertView
					.findViewById(R.id.iv_remind_choiceness_add_reminder));
			convertView.setTag(holder);
		} else {
			holder = (ChoicenessViewHolder) convertView.getTag();
		}
		Notice t = (Notice) collectRemind.remindList.get(position);
		holder.titleView.setText(t.getContent());
		holder.contentView.setTag(t);
		String cycle = CommonUtils.formatCycleTimes(t.getExtraC(),
				t.getReplies());
		holder.contentView.setText(cycle);
		// A new listener is set on every bind, so a recycled row's icon opens the Notice now shown
		// rather than the one bound earlier.
		holder.addView.setOnClickListener(new AddReminderClickListener(this, t));
		return convertView;
	}

}
