/*
 * Handles the confirm button of the phone-change dialog. It opens the unbind screen for one bound
 * number, passing the zone id and account number that were captured when the listener was built.
 */
package com.ralvano.lago.app.ui.person;

import android.content.DialogInterface;
import android.content.Intent;

final class ChangePhoneConfirmListener implements DialogInterface.OnClickListener {

    final PersonPhoneNoList host;

    private final String mobileZoneId;

    private final String accountNo;

    ChangePhoneConfirmListener(final PersonPhoneNoList personPhoneNoList, final String aMobileZoneId,
            final String anAccountNo) {
        host = personPhoneNoList;
        mobileZoneId = aMobileZoneId;
        accountNo = anAccountNo;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        // The host activity is the launch context, and the dialog itself is not dismissed here.
        final Intent intent = new Intent(host, UnbindPhoneNo.class);
        intent.putExtra("mobileZoneId", mobileZoneId);
        intent.putExtra("accountNo", accountNo);
        host.startActivity(intent);
    }
}
