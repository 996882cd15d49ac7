/*
 * Wheel callback for the minute. It writes the new minute into the detail screen's shared
 * selectedCalendar with seconds cleared, and keeps it in selectedMinute so a later day tap
 * reapplies it. It then refreshes the shown time and stores the result in endTime or beginTime,
 * depending on entryType.
 */
package com.ralvano.lago.app.ui.lago;

import java.util.Calendar;
import java.util.Date;

import com.ralvano.lago.app.wheel.OnLucencyValueListener;

/**
 * Applies the minute chosen on the wheel to the selected time.
 */
final class MinuteWheelListener implements OnLucencyValueListener
{
    final TimeSettingDetail detail;

    MinuteWheelListener(TimeSettingDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public final void onValueChanged(int newValue)
    {
        // Hour and date are kept, so 14:30 with minute 5 becomes 14:05:00 on the same day.
        detail.selectedCalendar.set(Calendar.MINUTE, newValue);
        detail.selectedCalendar.set(Calendar.SECOND, 0);
        detail.selectedMinute = newValue;
        // Only "end" selects the end time; every other entryType updates the begin time.
        if (detail.entryType.equals("end"))
        {
            if (detail.endTime != null)
            {
                detail.endTime = detail.selectedCalendar.getTimeInMillis();
            }
            Date date = detail.selectedCalendar.getTime();
            TimeSettingDetail.showSelectedTime(detail, detail.selectedCalendar);
            detail.endTime = date.getTime();
        } else
        {
            if (detail.beginTime != null)
            {
                detail.beginTime = detail.selectedCalendar.getTimeInMillis();
            }
            Date date = detail.selectedCalendar.getTime();
            TimeSettingDetail.showSelectedTime(detail, detail.selectedCalendar);
            detail.beginTime = date.getTime();
        }
    }
}
