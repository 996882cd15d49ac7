package com.ralvano.lago.app.ui.reminder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a reminder row's title, icon and time views for the adapter.
 */
final class ReminderViewHolder {
	final RemindClockAdapter owner;
	TextView titleView;
	ImageView iconView;
	TextView timeView;
	
	ReminderViewHolder(final RemindClockAdapter owner) {
		this.owner = owner;
	}
}
