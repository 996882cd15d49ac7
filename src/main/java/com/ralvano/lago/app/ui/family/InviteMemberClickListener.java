/*
 * Handles taps on the invited-member screen. Back closes it, delete asks for confirmation in a
 * two-button dialog, and invite-again picks a path from the member's source type.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.PhoneSourceType;

final class InviteMemberClickListener implements View.OnClickListener {
    final SettingFamilyInviteMember owner;

    InviteMemberClickListener(SettingFamilyInviteMember param) {
        this.owner = param;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_btn:
            owner.finish();
            break;

        case R.id.bt_remove_invite_delete:
            // The member's real name fills both placeholders in the prompt.
            String tip = owner.getString(R.string.delete_invite_member_dialog_promtp, owner.inviteMember.getRealName(), owner.inviteMember.getRealName());
            CommonUtils.showTwoButtonDialog(owner,tip, "", "", new InviteDeleteConfirmListener(this), new InviteDeleteCancelListener(this));
            break;

        case R.id.bt_remove_invite_invite_again:
            String sourceType = owner.inviteMember.getSourceType();
            // The source type is parsed as a double and truncated, so "1.0" and "1" both give 1;
            // null gives 0.
            int source = sourceType != null ? Double.valueOf(sourceType).intValue() : 0;
            // A member whose source is a phone number has the current invite cancelled; any other
            // member is invited again.
            if (source == PhoneSourceType.IS_FROM_PHONE_NO.value) {
                owner.cancelInvite();
            } else {
                SettingFamilyInviteMember.startInviteAgainTask(owner);
            }
            break;
        default:
            break;

        }

    }
}
