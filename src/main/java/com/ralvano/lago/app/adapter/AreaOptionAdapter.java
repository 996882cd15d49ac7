/*
 * Shows KeyValueItem options as rows of the shared select_area_item layout. Each row's views are
 * cached in an AreaOptionHolder stored as the tag and refilled on reuse. The option's key, title
 * and value fill the three text views. The image is always hidden. The background comes from the
 * row's place among the options.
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
import com.ralvano.lago.app.bean.KeyValueItem;

import java.util.List;

/**
 * 地区folder下的选项列表适配器
 */
public final class AreaOptionAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<KeyValueItem> options;

	public AreaOptionAdapter(final Context context, final List<KeyValueItem> options) {
		this.context = context;
		this.options = options;
	}
	
	@Override
	public final int getCount() {
		return options.size();
	}

	@Override
	public final Object getItem(final int position) {
		return options.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The id equals the position; getView compares it with 0 and getCount() - 1 to choose the
		// background.
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		AreaOptionHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.select_area_item, null);
			holder = new AreaOptionHolder();
			holder.id = (TextView)view.findViewById(R.id.tv_select_area_id);
			holder.key = (TextView)view.findViewById(R.id.tv_select_area_key);
			holder.title = (TextView)view.findViewById(R.id.tv_select_area_title);
			holder.image = (ImageView)view.findViewById(R.id.iv_select_area_image);
			// A recycled view is cast back to AreaOptionHolder below, so it must have come from
			// this branch.
			view.setTag(holder);
		} else {
			holder = (AreaOptionHolder) convertView.getTag();
		}
		KeyValueItem option = options.get(position);
		// The key goes to the id view, the title to the key view and the value to the title view.
		holder.id.setText(option.getKey());
		holder.key.setText(option.getTitle());
		holder.title.setText(option.getValue());
		// Every bind hides the image, so a recycled row never shows it.
		holder.image.setVisibility(View.GONE);
		// A lone option gets the full shadow; otherwise the first, last and middle rows get
		// shadow_up, shadow_bottom and shadow_middle.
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
