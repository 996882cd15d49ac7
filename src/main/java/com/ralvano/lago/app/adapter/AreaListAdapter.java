/*
 * Shows a list of CategoryGroup areas as rows of the shared select_area_item layout. When no
 * recycled view is offered, the layout is inflated and its views are cached in an AreaListHolder
 * kept as the tag. Each row shows one area's id, name and summary. The image is shown only when
 * the area has sections. The background is chosen by the row's position in the list.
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
import com.ralvano.lago.app.bean.CategoryGroup;

import java.util.List;

/**
 * 地区folder列表适配器
 */
public final class AreaListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<CategoryGroup> areas;
	
	public AreaListAdapter(final Context context, final List<CategoryGroup> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public final int getCount() {
		return areas.size();
	}

	@Override
	public final Object getItem(final int position) {
		return areas.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, which the background choice in getView depends on.
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		AreaListHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.select_area_item, null);
			holder = new AreaListHolder();
			holder.id = (TextView)view.findViewById(R.id.tv_select_area_id);
			holder.key = (TextView)view.findViewById(R.id.tv_select_area_key);
			holder.title = (TextView)view.findViewById(R.id.tv_select_area_title);
			holder.image = (ImageView)view.findViewById(R.id.iv_select_area_image);
			// Later calls cast the tag back to AreaListHolder, so each recycled view must have
			// been built here.
			view.setTag(holder);
		} else {
			holder = (AreaListHolder) convertView.getTag();
		}
		//返回第position个分类folder
		CategoryGroup area = areas.get(position);
		// Here the id view shows the group id and the key view its name, the reverse of
		// AreaEntryAdapter's mapping on the same layout.
		holder.id.setText(area.getId());
		holder.key.setText(area.getName());
		holder.title.setText(area.getSummary());
		if (area.getSections().size() > 0) {
      holder.image.setVisibility(View.VISIBLE);
    } else {
      holder.image.setVisibility(View.GONE);
    }
		// A single row uses the full shadow; with several rows, position 0 uses shadow_up, the
		// last uses shadow_bottom, any other shadow_middle. For example, two rows get up then
		// bottom.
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
