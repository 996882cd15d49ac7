/*
 * Closes the invite screen, reached through the handler's owner, when the success dialog is
 * confirmed.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class InviteSuccessListener implements ConfirmCallback {
    final InviteSendHandler parent;

    InviteSuccessListener(InviteSendHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.owner.finish();
    }
}
