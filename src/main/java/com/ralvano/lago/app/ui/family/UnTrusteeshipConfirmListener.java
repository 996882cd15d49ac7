/*
 * Confirm callback for the remove-hosting dialog. It opens RemoveHosting with the member's party
 * id and name in a bundle.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class UnTrusteeshipConfirmListener implements ConfirmCallback {

	UnTrusteeshipConfirmListener(final ExistMemberClickListener owner) {
		this.owner = owner;
	}

	final ExistMemberClickListener owner;

	public final void onConfirm() {
		Bundle bundle = new Bundle();
		// The party id is passed as a String, whatever its numeric type.
		bundle.putString("partyId",
				String.valueOf(owner.owner.familyMember.getPartyId()));
		bundle.putString("name",
				owner.owner.familyMember.getPartyName());
		owner.owner.openActivity(RemoveHosting.class, bundle);
	}

}
