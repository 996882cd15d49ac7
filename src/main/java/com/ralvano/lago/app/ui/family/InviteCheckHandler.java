/*
 * Acts on the account lookup's messages on the main thread and decides which invite to start. Code
 * 1 creates and shows a new progress dialog. Codes 2, 5 and -1 only close it, and -1 also shows
 * the exception's toast. On 4 a non-blank partyId in the found profile starts the invite-again
 * task. Otherwise the member's mobile is turned into a number and a fresh invite task starts with
 * the member's real name.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class InviteCheckHandler extends Handler {
    final SettingFamilyInviteMember owner;

    InviteCheckHandler(SettingFamilyInviteMember param) {
        this.owner = param;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // A new dialog is created on each 1, replacing whatever owner.dialog held before.
            owner.dialog = CommonUtils.createProgressDialog(owner, owner.getString(R.string.register_wait_by_network_request));
            owner.dialog.show();
        }

        else if (msg.what == 2) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        }

        else if (msg.what == 4) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            UserProfile2 profile = (UserProfile2) msg.obj;
            if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(profile.getPartyId())) {
                SettingFamilyInviteMember.startInviteAgainTask(owner);
            } else {
                String countryAccountNo = owner.inviteMember.getMobile();
                // Long.valueOf needs the mobile to be digits only: "5551234" becomes 5551234L, and
                // a null mobile sends 0.
                long accountNo = countryAccountNo != null ? Long.valueOf(countryAccountNo).longValue() : 0L;
                SettingFamilyInviteMember.startInviteTask(owner, accountNo, owner.inviteMember.getRealName());
            }
        }

        else if (msg.what == 5) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        }

        else if (msg.what == -1) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            try {
                AppException ex = (AppException) msg.obj;
                ex.showToast(owner);
            } catch (Exception ex2) {
                AppLogger.error(SettingFamilyInviteMember.TAG, ex2.toString());
            }
        }

    }
}
