/*
 * Click listener that calls confirmTime on the generated RemindTimeSelectYearDialog_ for any
 * click, whatever view was pressed.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RemindTimeSelectYearConfirmListener implements android.view.View.OnClickListener {

    RemindTimeSelectYearConfirmListener(RemindTimeSelectYearDialog_ remindtimeselectyeardialog_) {
        dialog = remindtimeselectyeardialog_;
    }

    @Override
    public final void onClick(View view) {
        dialog.confirmTime();
    }

    final RemindTimeSelectYearDialog_ dialog;
}
