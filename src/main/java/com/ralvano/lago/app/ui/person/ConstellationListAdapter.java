/*
 * List adapter for the constellation chooser. Each row map supplies a "constellation" name and a
 * "date" text for a custom row layout. The row background is picked by position from single,
 * first, last and middle drawables.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import java.util.List;
import java.util.Map;

final class ConstellationListAdapter extends
			ArrayAdapter<Map<String, Object>> {

	final ChangeConstellation changeConstellation;
	public ConstellationListAdapter(ChangeConstellation changeConstellation, Context context,
			List list) {
		super(context, android.R.layout.simple_list_item_1, list);
		this.changeConstellation = changeConstellation;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new row view is inflated on every call, and the recycled convertView is not reused.
		convertView = View.inflate(getContext(),
				R.layout.personal_infors_change_constellation_list_item, null);
		TextView s1 = (TextView) convertView
				.findViewById(R.id.personal_infors_content);
		TextView s2 = (TextView) convertView
				.findViewById(R.id.personal_infors_date);
		// Both keys must be present in each map, because a missing value throws on toString.
		s1.setText(((Map) getItem(position)).get("constellation").toString());
		s2.setText(((Map) getItem(position)).get("date").toString());
		// ArrayAdapter.getItemId returns the position, so these tests compare positions. One row
		// gets shadow. With four rows, position 0 gets shadow_up, 3 gets shadow_bottom, and 1 and
		// 2 get shadow_middle.
		if (getCount() == 1)
			convertView.setBackgroundDrawable(changeConstellation.getResources().getDrawable(R.drawable.shadow));
		else if (getItemId(position) == 0L)
			convertView.setBackgroundResource(R.drawable.shadow_up);
		else if (getItemId(position) == getCount() - 1)
			convertView.setBackgroundResource(R.drawable.shadow_bottom);
		else
			convertView.setBackgroundResource(R.drawable.shadow_middle);
		return convertView;
	}
}
