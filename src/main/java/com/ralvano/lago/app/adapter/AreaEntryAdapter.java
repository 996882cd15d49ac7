/*
 * Shows a list of ItemGroup entries as rows of the select_area_item layout. The layout is inflated
 * only when the list has no view to recycle, and its four child views are cached in an
 * AreaEntryHolder kept as the row's tag. getView fills each row from the entry at that position
 * and shows the image only when the group has items. It then picks a background from the row's
 * place in the list. The list is held by reference, and nothing here calls notifyDataSetChanged.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ItemGroup;

import java.util.List;

/**
 * 地区folder下的条目列表适配器
 */
public final class AreaEntryAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<ItemGroup> entries;
	
	public AreaEntryAdapter(final Context context, final List<ItemGroup> entries) {
		this.context = context;
		this.entries = entries;
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(final int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The row id is simply the position; getView relies on this when it compares getItemId
		// with 0 and getCount() - 1.
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		AreaEntryHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.select_area_item, null);
			holder = new AreaEntryHolder();
			holder.id = (TextView)view.findViewById(R.id.tv_select_area_id);
			holder.key = (TextView)view.findViewById(R.id.tv_select_area_key);
			holder.title = (TextView)view.findViewById(R.id.tv_select_area_title);
			holder.image = (ImageView)view.findViewById(R.id.iv_select_area_image);
			// With the holder stored as the tag, a recycled row skips the findViewById lookups;
			// the cast below assumes every convertView was built by this method.
			view.setTag(holder);
		} else {
			holder = (AreaEntryHolder) convertView.getTag();
		}
		ItemGroup entry = entries.get(position);
		// The id view receives the group name and the key view the group id.
		holder.id.setText(entry.getName());
		holder.key.setText(entry.getId());
		holder.title.setText(entry.getDescription());
		if (entry.getItems().size() > 0) {
      holder.image.setVisibility(View.VISIBLE);
    } else {
      holder.image.setVisibility(View.GONE);
    }
		// One row alone gets the full shadow; otherwise the first row gets shadow_up, the last
		// shadow_bottom, and the rest shadow_middle, e.g. three rows get up, middle, bottom.
		if(this.getCount() ==1) {
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shadow));
		} else if(this.getItemId(position) == 0) {
			view.setBackgroundResource(R.drawable.shadow_up);
		} else if (this.getItemId(position) == this.getCount() - 1) {
			view.setBackgroundResource(R.drawable.shadow_bottom);
		} else {
			view.setBackgroundResource(R.drawable.shadow_middle);
		}
		return view;
	}
}
