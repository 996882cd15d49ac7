/*
 * Shows the outcome of removing an invitation using the codes InviteDeleteThread posts. Code 1
 * with a result means success, -1 carries a server error code and -2 an AppException. The loading
 * dialog is closed first for every message, including ones with other codes. On success it starts
 * the hosting sync, shows a toast, returns RESULT_OK with an empty intent and closes the screen.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class InviteDeleteHandler extends Handler {
    final SettingFamilyInviteMember owner;

    InviteDeleteHandler(SettingFamilyInviteMember param) {
        this.owner = param;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        if (msg.what == 1 && msg.obj != null) {
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            // Refresh hosting members
            CommonUtils.startHostingSync(owner.appContext);

            owner.showShortToast(owner.getString(R.string.family_center_setting_family_member_delete_success));

            Intent intent = new Intent();
            owner.setResult(Activity.RESULT_OK, intent);
            owner.finish();

        } else if (msg.what == -1) {
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            // The toast appears only when the error code has an entry in AppContext.errorMessages;
            // unknown codes just close the dialog.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                owner.showShortToast(AppContext.errorMessages.get(msg.obj));
            }

        }

        else if (msg.what == -2) {
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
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
