/*
 * Gesture callbacks for the calendar on the time detail screen. A mostly horizontal fling flips
 * the month the same way the previous and next buttons do. A tap finds the day cell under the
 * finger and moves selectedCalendar to that day, keeping the wheel's hour and minute. It marks
 * that day in all three month adapters, then checks the new time against the other bound and the
 * current time. Depending on the result, it either stores the time at once or leaves the choice to
 * a dialog whose callback gets this listener.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Flips the calendar on horizontal swipes and picks the tapped day.
 */
final class TimeGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final TimeSettingDetail detail;

    TimeGestureListener(TimeSettingDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        try
        {
            // A vertical travel of more than 250 pixels means the gesture is not a horizontal
            // swipe, so it is not handled.
            if (Math.abs(e1.getY() - e2.getY()) > 250)
            {
                return false;
            }
            // A leftward drag of more than 120 pixels at more than 200 pixels per second shows the
            // next month; e.g. from x 400 to 250 at speed 500 qualifies.
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
            {

                detail.viewFlipper.setInAnimation(detail.slideLeftIn);
                detail.viewFlipper.setOutAnimation(detail.slideLeftOut);
                detail.viewFlipper.showNext();
                TimeSettingDetail.moveToNextMonth(detail);
                return true;
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
            {
                detail.viewFlipper.setInAnimation(detail.slideRightIn);
                detail.viewFlipper.setOutAnimation(detail.slideRightOut);
                detail.viewFlipper.showPrevious();
                TimeSettingDetail.moveToPreviousMonth(detail);
                return true;
            }
        } catch (Exception e)
        {
        }
        // Flings outside the limits, and any exception thrown while flipping, end here and are
        // reported as not consumed.
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev)
    {
        int pos = detail.currentGrid.pointToPosition((int) ev.getX(), (int) ev.getY());
        // day cells carry ids offset by 5000 from their grid position
        LinearLayout linearlayout = (LinearLayout) detail.currentGrid.findViewById(pos + 5000);
        // Only cells tagged with a Date are pickable days; a tap anywhere else changes nothing.
        if (null != linearlayout && linearlayout.getTag() != null)
        {
            Date date = (Date) linearlayout.getTag();
            // setTime also brings the cell's own time of day, so hour, minute and second are reset
            // below.
            detail.selectedCalendar.setTime(date);
            // All three month adapters get the day, so the mark stays right whichever page the
            // flipper shows next.
            detail.currentMonthAdapter.setSelectedDate(detail.selectedCalendar);
            detail.currentMonthAdapter.notifyDataSetChanged();
            detail.previousMonthAdapter.setSelectedDate(detail.selectedCalendar);
            detail.previousMonthAdapter.notifyDataSetChanged();
            detail.nextMonthAdapter.setSelectedDate(detail.selectedCalendar);
            detail.nextMonthAdapter.notifyDataSetChanged();
            // Example: a tap on the 12th with the wheels at 9 and 45 gives the 12th at 09:45:00.
            detail.selectedCalendar.set(Calendar.HOUR_OF_DAY, detail.selectedHour);
            detail.selectedCalendar.set(Calendar.MINUTE, detail.selectedMinute);
            detail.selectedCalendar.set(Calendar.SECOND, 0);
            detail.selectedTime = detail.selectedCalendar.getTimeInMillis();
            // In end mode the begin time is checked first, then the current time; only the middle
            // branch stores endTime at once, and the other two leave it to a dialog.
            if (detail.entryType.equals("end"))
            {
                // This branch reads beginTime without a null check, so end mode relies on a begin
                // time being set.
                if (CalendarUtils.isBefore(new Date(detail.beginTime.longValue()), new Date(detail.selectedTime
                        .longValue())))
                {
                    // The dialog's confirm callback does nothing, so endTime stays as it was.
                    CommonUtils.showSingleButtonDialog(detail, detail.getString(R.string.lago_center_create_lago_setting_time_reset_end_time), new ResetCancelCallback(this));
                } else
                if (CalendarUtils.isBefore(new Date(detail.selectedTime.longValue()), Calendar.getInstance().getTime()))
                {
                    TimeSettingDetail.showSelectedTime(detail, detail.selectedCalendar);
                    detail.endTime = detail.selectedTime;
                } else
                {
                    CommonUtils.showTwoButtonDialog(detail, detail.getString(R.string.lago_center_create_lago_setting_end_time_dialog_promtp), "", "", new EndTimeUpdater(this), new EmptyEndCancelCallback(this));
                }
            } else
            {
                // In begin mode the end time check is skipped while no end time is set.
                if (detail.endTime != null && CalendarUtils.isBefore(new Date(detail.selectedTime.longValue()), new Date(detail.endTime.longValue())))
                {
                    CommonUtils.showSingleButtonDialog(detail, detail.getString(R.string.lago_center_create_lago_setting_time_reset_begin_time), new EmptyTimeCallback(this));
                } else
                if (CalendarUtils.isBefore(new Date(detail.selectedTime.longValue()), Calendar.getInstance().getTime()))
                {
                    TimeSettingDetail.showSelectedTime(detail, detail.selectedCalendar);
                    detail.beginTime = detail.selectedTime;
                } else
                {
                    CommonUtils.showTwoButtonDialog(detail, detail.getString(R.string.lago_center_create_lago_setting_begin_time_dialog_promtp), "", "", new StartTimeUpdater(this), new EmptyStartCancelCallback(this));
                }
            }
        }
        // The tap is reported as not consumed, even when a day was picked.
        return false;
    }
}
