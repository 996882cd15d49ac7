/*
 * Wheel listener that copies a month pick into RemindTimeSelectYearDialog, updating its kept day,
 * selected month and lunar text in that order.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class RemindTimeMonthListener implements OnLucencyValueListener {

    RemindTimeMonthListener(RemindTimeSelectYearDialog remindtimeselectyeardialog) {
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final void onValueChanged(int i) {
        // The wheel index is used directly as the Calendar.MONTH value, so index 0 maps to
        // January.
        dialog.setKeepingDay(Calendar.MONTH, i);
        dialog.selectedMonth = i;
        dialog.updateLunarText();
    }

    final RemindTimeSelectYearDialog dialog;
}
