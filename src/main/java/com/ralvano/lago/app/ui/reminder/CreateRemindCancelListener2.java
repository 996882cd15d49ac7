package com.ralvano.lago.app.ui.reminder;

import android.view.View;

/**
 * Cancel clicks are routed to the activity's single onViewClick handler.
 */
final class CreateRemindCancelListener2 implements View.OnClickListener {
	final CreateRemind_ activity;
	
	CreateRemindCancelListener2(final CreateRemind_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.onViewClick(view);
	}
}
