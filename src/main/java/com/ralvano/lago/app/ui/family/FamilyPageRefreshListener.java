/*
 * Confirmation callback that calls searchMember on the member field of the
 * AddHostingMemberClickListener it was built with.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class FamilyPageRefreshListener implements ConfirmCallback {
	final AddHostingMemberClickListener host;

	FamilyPageRefreshListener(AddHostingMemberClickListener host) {
		this.host = host;
	}

	@Override
	public final void onConfirm() {
		host.member.searchMember();
	}
}
