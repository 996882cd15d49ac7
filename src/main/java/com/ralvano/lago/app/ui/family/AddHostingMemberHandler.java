/*
 * Reacts on the main thread to messages from the add-by-name worker. Code 1 shows the progress
 * dialog, 4 opens a success dialog naming the member, 5 shows a failure toast and -1 shows the
 * carried exception's toast. Each of 4, 5 and -1 dismisses the dialog and re-enables the confirm
 * button, so the user can retry or continue.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class AddHostingMemberHandler extends Handler {
    private final String realName;

    final AddHostingMember owner;

    AddHostingMemberHandler(AddHostingMember param, String realName) {
        this.owner = param;
        this.realName = realName;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {

            // There is no null check here, so progressDialog must exist before code 1 arrives.
            owner.progressDialog.show();

        } else if (msg.what == 4) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }

            String tip = owner.getString(R.string.create_family_add_by_name_success_promtp, realName);
            // Confirming this dialog runs NavigateFamilyHomeListener, which closes the add-member
            // screens.
            CommonUtils.showSingleButtonDialog(owner, tip, new NavigateFamilyHomeListener(this));

            owner.sureButton.setEnabled(true);

        }

        else if (msg.what == 5) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            owner.showShortToast(owner.getString(R.string.family_invite_fail));
            owner.sureButton.setEnabled(true);
        }

        else if (msg.what == -1) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            owner.sureButton.setEnabled(true);
            try {
                // A payload that is not an AppException throws here and is only logged, so the
                // user sees no toast.
                AppException ex = (AppException) msg.obj;
                ex.showToast(owner);
            } catch (Exception ex2) {
                AppLogger.error(AddHostingMember.TAG, ex2.toString());
            }
        }

    }
}
