/*
 * Closes the invited-member screen, reached through the parent listener's owner, when the delete
 * dialog reports a dismissal.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

final class InviteDeleteCancelListener implements DismissCallback {
    final InviteMemberClickListener parent;

    InviteDeleteCancelListener(InviteMemberClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.owner.finish();
    }
}
