/*
 * Applies a new hour from the wheel to the setting's calendar, sets seconds to 0, and refreshes
 * the stored hour and timestamp. The timestamp is read after both sets, so it reflects them;
 * minutes are kept. For example, 08:30:45 with value 14 becomes 14:30:00.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

import java.util.Calendar;

final class ReminderTimeListener implements OnLucencyValueListener {

    final ReminderTimeSetting setting;

    ReminderTimeListener(ReminderTimeSetting reminderTimeSetting) {
        setting = reminderTimeSetting;
    }

    @Override
    public void onValueChanged(int newValue) {
        setting.settedCalendar.set(Calendar.HOUR_OF_DAY, newValue);
        setting.settedCalendar.set(Calendar.SECOND, 0);
        setting.hour = newValue;
        setting.settedTimeMillis = setting.settedCalendar.getTimeInMillis();
    }

}
