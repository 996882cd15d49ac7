/*
 * Passes the clicked view on to the ReminderDetail_ it was built with, so the handler gets
 * whichever view this listener is attached to; it behaves like ReminderDetailTapListener.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

/**
 * Forwards a click to ReminderDetail_.onTitleButtonClick.
 */
final class ReminderDetailClickListener implements View.OnClickListener {
	
	final ReminderDetail_ detail;

	ReminderDetailClickListener(ReminderDetail_ _detail) {
		this.detail = _detail;
	}//ReminderDetailClickListener

	@Override
	public void onClick(View view) {
		detail.onTitleButtonClick(view);
	}//onClick

}//ReminderDetailClickListener
