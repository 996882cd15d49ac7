/*
 * Lets the user pick a year and a month on two wheels, starting from the "time" extra or from now,
 * and returns the chosen moment in milliseconds. All selection state lives in calendar.
 * confirmTime sends it back with RESULT_OK, while Back or an unhandled touch closes the dialog
 * through finishSilently. setupWheels must run after the wheel fields are bound.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import java.util.Calendar;
import java.util.Date;

public class RemindTimeSelectYearDialog extends BaseActivity {

    LucencyWheelView yearWheel;

    LucencyWheelView monthWheel;

    TextView lunarTimeText;

    Button okButton;

    /**
     * Holds the selected date; updateLunarText and confirmTime both read it.
     */
    Calendar calendar = Calendar.getInstance();
    int minYear = 1901;
    private int maxYear = 2049;
    int selectedYear = 0;
    int selectedMonth = 0;

    final void setupWheels() {
        if (getIntent().hasExtra("time")) {
            calendar.setTimeInMillis(getIntent().getExtras().getLong("time"));
        }

        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);

        yearWheel.reset();
        monthWheel.reset();

        // The year wheel lists minYear to maxYear inclusive as four-digit numbers.
        yearWheel.setViewAdapter(new RemindTimeAdapter(this, this, minYear, maxYear, "%4d"));

        monthWheel.setViewAdapter(new RemindTimeAdapter(this, this, 1, 12, "%02d"));

        // Wheel positions are offsets from minYear, so 2020 sits at item 119.
        yearWheel.setCurrentItem(selectedYear - minYear);
        // Calendar.MONTH is zero-based, so March (2) is item 2 and is shown as "03" on the 1 to 12
        // wheel.
        monthWheel.setCurrentItem(selectedMonth);

        yearWheel.addChangingListener(new RemindTimeYearListener(this));
        monthWheel.addChangingListener(new RemindTimeMonthListener(this));
    }

    final void confirmTime() {
        Intent intent = new Intent();
        // Only milliseconds are returned; the caller reads its own fields from them.
        intent.putExtra("time", calendar.getTimeInMillis());
        Date date = new Date(calendar.getTimeInMillis());
        setResult(RESULT_OK, intent);
        finishSilently();
    }

    /**
     * Sets the year or month of calendar, keeping the day within the month it lands in: 31
     * January moved to February gives the last day of February.
     */
    final void setKeepingDay(int field, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first stops the lenient calendar from rolling over: 31 January set to
        // February would otherwise become early March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        // Clamps the day to the new month's length, so day 31 in a 29-day February becomes 29.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    protected final void updateLunarText() {
        String lunar;
        try {
            lunar = CalendarUtils.getLunarDate(calendar);
            lunarTimeText.setText("农历：" + lunar);
        } catch (Exception e) {
            // keep the previous text when the lunar date cannot be computed
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog through finishSilently, the same way a touch does.
        finishSilently();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch that reaches the activity without being consumed by a child view closes the
        // dialog without a result.
        finishSilently();
        return super.onTouchEvent(event);
    }

}
