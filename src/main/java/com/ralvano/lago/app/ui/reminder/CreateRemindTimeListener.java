/*
 * Passes each click straight to CreateRemind_.onViewClick, which chooses what to do from the
 * clicked view.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class CreateRemindTimeListener implements View.OnClickListener {
	final CreateRemind_ activity;
	
	CreateRemindTimeListener(final CreateRemind_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.onViewClick(view);
	}
}
