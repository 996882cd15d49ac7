/*
 * Dismiss callback for the remove-hosting dialog. It does nothing, so cancelling keeps hosting as
 * it is.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

final class UnTrusteeshipCancelListener implements DismissCallback {

	UnTrusteeshipCancelListener(final ExistMemberClickListener owner) {
		this.owner = owner;
	}

	final ExistMemberClickListener owner;

	@Override
    public final void onDismiss() {
	}

}
