package com.ralvano.lago.app.ui.reminder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a clock row's index, delete icon and time views for the adapter.
 */
final class ReminderViewHolder {
	final RemindClockAdapter owner;
	TextView indexText;
	ImageView deleteIcon;
	TextView timeText;
	
	ReminderViewHolder(final RemindClockAdapter owner) {
		this.owner = owner;
	}
}
