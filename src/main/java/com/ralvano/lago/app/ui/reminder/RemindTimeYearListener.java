/*
 * Wheel listener that turns a year wheel index into a year on RemindTimeSelectYearDialog and then
 * refreshes its kept day, selected year and lunar text.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class RemindTimeYearListener implements OnLucencyValueListener {

    RemindTimeYearListener(RemindTimeSelectYearDialog remindtimeselectyeardialog) {
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final void onValueChanged(int i) {
        // The index is an offset from minYear: with minYear 1900 and index 25, the year set is
        // 1925.
        dialog.setKeepingDay(Calendar.YEAR, dialog.minYear + i);
        dialog.selectedYear = dialog.minYear + i;
        dialog.updateLunarText();
    }

    final RemindTimeSelectYearDialog dialog;
}
