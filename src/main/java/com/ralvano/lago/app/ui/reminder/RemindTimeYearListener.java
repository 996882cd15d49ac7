package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

final class RemindTimeYearListener implements OnLucencyValueListener {

    RemindTimeYearListener(RemindTimeSelectYearDialog remindtimeselectyeardialog) {
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final void onValueChanged(int i) {
        int day = dialog.calendar.get(5);
        dialog.calendar.set(5, 1);
        dialog.calendar.set(1, dialog.minYear + i);
        dialog.calendar.set(5, Math.min(day, dialog.calendar.getActualMaximum(5)));
        dialog.selectedYear = dialog.minYear + i;
        dialog.updateLunarText();
    }

    final RemindTimeSelectYearDialog dialog;
}
