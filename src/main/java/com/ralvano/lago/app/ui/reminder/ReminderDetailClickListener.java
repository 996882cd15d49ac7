package com.ralvano.lago.app.ui.reminder;

import android.view.View;

/**
 * Forwards a click to ReminderDetail_.onViewClick.
 */
final class ReminderDetailClickListener implements View.OnClickListener {
	
	final ReminderDetail_ detail;

	ReminderDetailClickListener(ReminderDetail_ _detail) {
		this.detail = _detail;
	}//ReminderDetailClickListener

	@Override
	public void onClick(View view) {
		detail.onViewClick(view);
	}//onClick

}//ReminderDetailClickListener
