/*
 * Forwards every click on its view to CreateRemind_.onViewClick, which chooses the handling from
 * that view.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class CreateRemindCancelClickListener implements View.OnClickListener {
	final CreateRemind_ activity;
	
	CreateRemindCancelClickListener(final CreateRemind_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.onViewClick(view);
	}
}
