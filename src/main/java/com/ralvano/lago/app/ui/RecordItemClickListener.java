/*
 * Opens the play or delete screen for a tapped voice record, passing its stored url and position,
 * and keeps the tapped cell's icon in the content screen as playingIcon.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Map;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final ContentEntry activity;

	RecordItemClickListener(ContentEntry entry) {
		activity = entry;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cell must be a FrameLayout whose second child is the icon; any other layout fails
		// the cast.
		activity.playingIcon = (ImageView) ((FrameLayout) view).getChildAt(1);
		String url = (String) ((Map<String, String>) activity.recordItems.get(position)).get("url");
		Intent intent = new Intent(activity, PlayOrDeleteRecord.class);
		
		intent.putExtra("url", url);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, ContentEntry.REQUEST_VOICE_ACTION);
	}
}
