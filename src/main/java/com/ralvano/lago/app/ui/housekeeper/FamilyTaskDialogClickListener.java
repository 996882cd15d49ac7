/*
 * Turns the invite dialog's accept and refuse buttons into dialog.sendResponse(2) and
 * sendResponse(1), but only once inviteMessage is set; any other view id is ignored.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.view.View;

import com.ralvano.lago.app.R;

final class FamilyTaskDialogClickListener implements View.OnClickListener {

    final FamilyTaskDialog dialog;
    
    FamilyTaskDialogClickListener(FamilyTaskDialog familyTaskDialog) {
        super();
        this.dialog = familyTaskDialog;
    }

    public final void onClick(android.view.View view) {
        switch (view.getId()) {
        default:
            break;
        // The 2 and 1 codes are the action values that FamilyTaskDialogHandler and
        // FamilyTaskDialogRequestThread branch on.
        case R.id.btn_accept_family_member_invite:
            if (dialog.inviteMessage != null) {
                dialog.sendResponse(2);
            }
            break;
        case R.id.btn_refuse_family_member_invite:
            if (dialog.inviteMessage != null) {
                dialog.sendResponse(1);
            }
            break;
        }
    }
}
