/*
 * Dismiss callback that closes the owning CreateRemind screen by calling its finish, whatever
 * caused the dismissal.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.enums.DismissCallback;

final class CreateRemindCancelListener implements DismissCallback
{
	CreateRemindCancelListener(CreateRemind owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onDismiss()
	{
		this.owner.finish();
	}

	final CreateRemind owner;
}
