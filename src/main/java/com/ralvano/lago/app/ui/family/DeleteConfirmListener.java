/*
 * Confirm callback for the delete-member dialog. It reaches through the click listener to its
 * activity and calls deleteMember.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class DeleteConfirmListener implements ConfirmCallback {

	DeleteConfirmListener(final ExistMemberClickListener owner) {
		this.owner = owner;
	}

	final ExistMemberClickListener owner;

	public final void onConfirm() {
		// owner.owner is the SettingFamilyExistMember that holds the clicked listener.
		owner.owner.deleteMember();
	}

}
