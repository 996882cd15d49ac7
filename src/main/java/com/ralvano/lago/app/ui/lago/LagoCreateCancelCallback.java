/*
 * Dismiss callback that closes the owning create screen when the dialog it is attached to is
 * dismissed.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.DismissCallback;

final class LagoCreateCancelCallback implements DismissCallback {

	final LagoCreate owner;

	LagoCreateCancelCallback(LagoCreate owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		owner.finish();
	}

}
