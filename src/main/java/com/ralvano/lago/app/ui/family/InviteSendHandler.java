/*
 * Shows progress and the outcome of an invite on the main thread. Code 1 creates and shows a new
 * progress dialog. Code 4 closes it and opens a dialog naming the invitee, whose confirm button
 * closes the screen. Code 5 shows a failure toast, and -1 shows the carried exception's toast.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class InviteSendHandler extends Handler {
    private final String inviteName;
    final SettingFamilyInviteMember owner;

    InviteSendHandler(SettingFamilyInviteMember param, String inviteName) {
        this.owner = param;
        this.inviteName = inviteName;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what == 1) {
            owner.dialog = CommonUtils.createProgressDialog(owner, owner.getString(R.string.register_wait_by_network_request));
            owner.dialog.show();

        } else if (msg.what == 4) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            // inviteName fills the title placeholder; it comes from the constructor, not from the
            // message.
            String tip = owner.getString(R.string.family_invite_dialog_title, inviteName);
            CommonUtils.showSingleButtonDialog(owner, tip, new InviteSuccessListener(this));
        }

        else if (msg.what == 5) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            owner.showShortToast(owner.getString(R.string.family_invite_fail));
        } else if (msg.what == -1) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            try {
                // A payload that is not an AppException throws here and is only logged.
                AppException ex = (AppException) msg.obj;
                ex.showToast(owner);
            } catch (Exception ex2) {
                AppLogger.error(SettingFamilyInviteMember.TAG, ex2.toString());
            }
        }

    }
}
