package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

final class RemindTimeMonthListener implements OnLucencyValueListener {

    RemindTimeMonthListener(RemindTimeSelectYearDialog remindtimeselectyeardialog) {
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final void onValueChanged(int i) {
        int day = dialog.calendar.get(5);
        dialog.calendar.set(5, 1);
        dialog.calendar.set(2, i);
        dialog.calendar.set(5, Math.min(day, dialog.calendar.getActualMaximum(5)));
        dialog.selectedMonth = i;
        dialog.updateLunarText();
    }

    final RemindTimeSelectYearDialog dialog;
}
