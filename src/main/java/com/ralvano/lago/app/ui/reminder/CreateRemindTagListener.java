/*
 * Forwards every click on its view to CreateRemind_.onViewClick, where the view itself decides the
 * action.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class CreateRemindTagListener implements View.OnClickListener {
	final CreateRemind_ activity;
	
	CreateRemindTagListener(final CreateRemind_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.onViewClick(view);
	}
}
