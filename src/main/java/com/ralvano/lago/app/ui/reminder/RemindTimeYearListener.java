package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

final class RemindTimeYearListener implements OnLucencyValueListener {

    RemindTimeYearListener(RemindTimeSelectYearDialog remindtimeselectyeardialog) {
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final void onValueChanged(int i) {
        dialog.calendar.set(1, dialog.minYear + i);
        dialog.selectedYear = dialog.minYear + i;
        dialog.updateLunarText();
    }

    final RemindTimeSelectYearDialog dialog;
}
