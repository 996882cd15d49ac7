/*
 * Handles taps in the picture grid. A picture opens the full screen viewer with every picture path
 * and the tapped position. The trailing add cell opens the camera or gallery choice unless the
 * limit is reached. Both results come back to the content screen through startActivityForResult,
 * each with its own request code.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.family.PhotoScanView;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final ContentEntry activity;

	PhotoItemClickListener(ContentEntry entry) {
		activity = entry;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last item is the "add picture" button
		if (position != activity.pictureItems.size() - 1) {
			// The trailing add cell is left out, so the path array has one slot per picture and
			// index i matches grid position i.
			String[] paths = new String[activity.pictureItems.size() - 1];
			
			for (int i = 0; i < activity.pictureItems.size() - 1; i++) {
				Iterator<Entry<String, Bitmap>> iter = ((Map<String, Bitmap>) (Map) activity.pictureItems.get(i)).entrySet().iterator();
		
				if (iter.hasNext()) {
					Entry<String, Bitmap> entry = iter.next();
					
					// A map with no entries leaves its slot null.
					paths[i] = entry.getKey();
				}
			}
			
			Intent intent = new Intent(activity, PhotoScanView.class);
			intent.putExtra("picPosition", position);
			intent.putExtra("images", paths);
			activity.startActivityForResult(intent, ContentEntry.REQUEST_EDIT_PICTURES);
		} else {
			// The list also holds the add cell, so with a maximum of 9, e.g., a tenth item means 9
			// pictures and adding is refused.
			if (activity.pictureItems.size() < AppConfig.maxCount + 1) {
				Intent intent = new Intent(activity, CameraOrLocalPicture.class);
				activity.startActivityForResult(intent, ContentEntry.REQUEST_PICK_SOURCE);
			} else {
				activity.showToast(activity.getString(R.string.family_center_family_mood_add_picture_max_count_toast, AppConfig.maxCount));
			}
		}
	}
}
