/*
 * Feeds the content screen's picture list to a grid, one image per cell. Each item is a map whose
 * first entry is either a picture path with its bitmap or the "last" marker. The marker is shown
 * with a shared add picture bitmap decoded once in the constructor. Cells are recycled through a
 * holder kept in the view tag.
 */
package com.ralvano.lago.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvano.lago.app.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

final class PhotoGridAdapter extends BaseAdapter {
	final ContentEntry activity;
	private Bitmap addPictureBitmap;

	public PhotoGridAdapter(ContentEntry entry) {
		super();
		activity = entry;
		addPictureBitmap = BitmapFactory.decodeResource(entry.getResources(), R.drawable.app_add_picture);
	}

	public final int getCount() {
		return activity.pictureItems.size();
	}

	public final Object getItem(int position) {
		return activity.pictureItems.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow positions when the list changes.
	 */
	public final long getItemId(int id) {
		return id;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new PhotoGridViewHolder(this);
			// With a null parent, the layout params of the item's root are not applied from the
			// grid.
			convertView = LayoutInflater.from(activity).inflate(R.layout.family_center_family_mood_picture_gird_view_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_family_mood_pictures);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoGridViewHolder) convertView.getTag();
		}
		
		// Only the first entry of each map is read; an empty map leaves a recycled cell showing
		// its previous image.
		Iterator<Entry<String, Bitmap>> iter =  ((Map<String, Bitmap>) (Map) activity.pictureItems.get(position)).entrySet().iterator();
		
		if (iter.hasNext()) {
			Entry<String, Bitmap> entry = iter.next();
			
			// The "last" key marks the add picture item
			if (entry.getKey().equals("last")) {
				viewHolder.imageView.setImageBitmap(addPictureBitmap);
			} else {
				viewHolder.imageView.setImageBitmap(entry.getValue());
			}
		}
		return convertView;
	}

}
