/*
 * Dismiss callback for the delete-member dialog. Its onDismiss does nothing, so cancelling leaves
 * the member as it was.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

final class DeleteCancelListener implements DismissCallback {

	DeleteCancelListener(final ExistMemberClickListener owner) {
		this.owner = owner;
	}

	final ExistMemberClickListener owner;

	public final void onDismiss() {

	}

}
