/*
 * Closes the dialog it is attached to when its button is pressed. The click has no other effect
 * and reads nothing from the host list screen.
 */
package com.ralvano.lago.app.ui.person;

import android.content.DialogInterface;

final class ChangePhoneCancelListener implements DialogInterface.OnClickListener {

    final PersonPhoneNoList host;

    ChangePhoneCancelListener(final PersonPhoneNoList personPhoneNoList) {
        host = personPhoneNoList;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
