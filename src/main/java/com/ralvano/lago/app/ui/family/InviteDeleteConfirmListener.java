/*
 * Starts removal of the pending invitation when the user confirms the delete dialog shown by
 * InviteMemberClickListener.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class InviteDeleteConfirmListener implements ConfirmCallback {
    final InviteMemberClickListener parent;

    InviteDeleteConfirmListener(InviteMemberClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        SettingFamilyInviteMember.startRemoveInviteTask(parent.owner);
    }
}
