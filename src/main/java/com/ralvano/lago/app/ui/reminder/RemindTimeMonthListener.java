package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class RemindTimeMonthListener implements OnLucencyValueListener {

    RemindTimeMonthListener(RemindTimeSelectYearDialog remindtimeselectyeardialog) {
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final void onValueChanged(int i) {
        int day = dialog.calendar.get(Calendar.DAY_OF_MONTH);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, 1);
        dialog.calendar.set(Calendar.MONTH, i);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, dialog.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        dialog.selectedMonth = i;
        dialog.updateLunarText();
    }

    final RemindTimeSelectYearDialog dialog;
}
