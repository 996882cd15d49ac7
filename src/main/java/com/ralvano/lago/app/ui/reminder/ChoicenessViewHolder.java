/*
 * Caches the title, cycle text and add icon views of one collected-reminder row, so a recycled row
 * needs no fresh findViewById lookups.
 */
package com.ralvano.lago.app.ui.reminder;

import android.widget.ImageView;
import android.widget.TextView;

final class ChoicenessViewHolder {
	ImageView addView;
	TextView contentView;
	TextView titleView;
	final MyCollectRemindAdapter adapter;

	ChoicenessViewHolder(MyCollectRemindAdapter adapter) {
		this.adapter = adapter;
	}
}
