/*
 * Robolectric tests that drive the reminder screens through their activity results and check the
 * clocks, dates and leap flags those screens produce. Small static helpers build intents, open
 * activities fully set up, and turn calendar fields into local-time millis and back to
 * minute-precision strings, so each expectation reads like "2014-01-20 07:00". The CreateRemind_
 * tests open it from a system template, then feed it results under request code 6 with a
 * cycleType, 7 with a date to add and 8 with a date and position to edit, reading the active clock
 * list after each. The picker screens are opened directly with a settedTime extra, and their
 * result intent is read after the confirm button is pressed.
 */
package com.ralvano.lago.app.ui.reminder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.ReminderSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** The rules the reminder jobs rest on: default clocks per cycle, the clock list, week/month pinning, lunar leap months. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

    /**
     * Runs setup() so the activity is created, started and resumed, with views and extras bound
     * before the test touches them.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Month is 1-based here and shifted to Calendar's 0-based field; seconds and millis are zeroed
     * so results compare exactly. Example: at(2014, 1, 20, 7, 0) sets month 0 and gives 2014-01-20
     * 07:00:00.000 in the default zone.
     */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String fmt(long millis) {
        // %<tR reuses the same argument, so one millis value prints as date plus 24-hour time;
        // seconds are dropped and only minutes are compared.
        return String.format("%tF %<tR", millis);
    }

    /**
     * Every CreateRemind_ test here starts from this system-template entry.
     */
    static CreateRemind_ templateEntry() {
        Intent i = intent(CreateRemind_.class);
        i.putExtra("entryType", ReminderSource.FROM_SYSTEM_TEMPLATE.code);
        return open(CreateRemind_.class, i);
    }

    static List<PartyDetail> clocks(CreateRemind c) {
        // Only clocks in the active state are returned, so every size asserted below counts active
        // clocks only.
        return c.reminder.getClockSettings(ActiveState.ACTIVE.value);
    }

    static Intent cycle(String code) {
        return new Intent().putExtra("cycleType", code);
    }

    /** Hands the result to CreateRemind under the request code the screen uses. */
    static void answer(CreateRemind_ c, int requestCode, Intent data) {
        // Always reports RESULT_OK, so each call takes the accepting branch of onActivityResult.
        c.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void eachCycleStartsFromItsOwnDefaultClock() {
        CreateRemind_ c = templateEntry();
        // Read right after opening, so the expected hour matches the one the screen used; at hour
        // 23 the next hour wraps to 0.
        Calendar now = Calendar.getInstance();
        // one-time (the entry's own default): an hour from now
        assertEquals(now.get(Calendar.HOUR_OF_DAY) == 23 ? 0 : now.get(Calendar.HOUR_OF_DAY) + 1,
                new java.util.Date(clocks(c).get(0).getClockTime()).getHours());
        String today = String.format("%tF", now);
        // Each row holds a cycle code, the expected first clock and repeatLayout's visibility.
        // Codes 02 and 04 start at 08:00 today, 03 and 05 at fixed January 2014 dates, and 06 at 1
        // January of the current year; 05 and 06 hide repeatLayout.
        String[][] cases = {
                {"02", today + " 08:00", "VISIBLE"},
                {"03", "2014-01-11 08:00", "VISIBLE"},
                {"04", today + " 08:00", "VISIBLE"},
                {"05", "2014-01-01 08:00", "GONE"},
                {"06", now.get(Calendar.YEAR) + "-01-01 08:00", "GONE"}};
        for (String[] k : cases) {
            answer(c, 6, cycle(k[0]));
            // Each cycle switch leaves exactly one default clock, so the size stays 1 across all
            // five rows.
            assertEquals(k[0], 1, clocks(c).size());
            assertEquals(k[0], k[1], fmt(clocks(c).get(0).getClockTime()));
            assertEquals(k[0], k[2], c.repeatLayout.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
        }
        // the same cycle again keeps the clocks the user set
        answer(c, 7, new Intent().putExtra("date", at(2014, 1, 20, 7, 0)));
        answer(c, 6, cycle("06"));
        assertEquals(2, clocks(c).size());
    }

    @Test
    public void clockListSortsSetsTheStartDateAndStopsAtFive() {
        CreateRemind_ c = templateEntry();
        // Cycle 05 puts the default clock 2014-01-01 08:00 at index 0; the later start-date check
        // falls back to it.
        answer(c, 6, cycle("05"));
        // a clock from a screen that sends no calendar type is solar, not leap
        answer(c, 7, new Intent().putExtra("date", at(2014, 1, 20, 7, 0)));
        // Added clocks follow the default in arrival order: index 1 is this clock, and the
        // 2013-12-05 clock added next lands at index 2 even though it is earlier.
        PartyDetail added = clocks(c).get(1);
        assertEquals(1, added.getCalendarType());
        assertEquals(2, added.getFlag());
        // This add sends calendar type 2 and leap flag 1, and the stored row keeps both as given.
        answer(c, 7, new Intent().putExtra("date", at(2013, 12, 5, 7, 0)).putExtra("isLunar", 2).putExtra("isLeap", 1));
        List<PartyDetail> list = clocks(c);
        assertEquals(3, list.size());
        assertEquals(2, list.get(2).getCalendarType());
        assertEquals(1, list.get(2).getFlag());
        // the earliest clock is the start date
        assertEquals(at(2013, 12, 5, 7, 0), c.reminder.getCreateTime().longValue());
        // editing the clock at a position changes that clock only; the start date follows
        answer(c, 8, new Intent().putExtra("date", at(2014, 1, 3, 6, 30)).putExtra("position", 2));
        // Position 2 is the third row, the 2013-12-05 clock. Moving it to 2014-01-03 06:30 makes
        // the 2014-01-01 08:00 default the earliest clock, so createTime moves to it.
        list = clocks(c);
        assertEquals(3, list.size());
        assertEquals("2014-01-03 06:30", fmt(list.get(2).getClockTime()));
        // The edit sent no isLunar extra, so the row's calendar type goes from 2 back to 1.
        assertEquals(1, list.get(2).getCalendarType());
        assertEquals("2014-01-20 07:00", fmt(list.get(1).getClockTime()));
        // Compared in whole seconds, so any sub-second part of createTime does not matter.
        assertEquals(at(2014, 1, 1, 8, 0) / 1000, c.reminder.getCreateTime().longValue() / 1000);

        // With three clocks the add row still shows; two more adds reach five and hide it.
        assertEquals(View.VISIBLE, c.addClockLayout.getVisibility());
        answer(c, 7, new Intent().putExtra("date", at(2014, 1, 25, 7, 0)));
        answer(c, 7, new Intent().putExtra("date", at(2014, 1, 26, 7, 0)));
        assertEquals(5, clocks(c).size());
        assertEquals(View.GONE, c.addClockLayout.getVisibility());
        // the list is as tall as all five rows and the dividers between them
        int rows = 0;
        for (int k = 0; k < 5; k++) {
            View row = c.clockList.getAdapter().getView(k, null, c.clockList);
            // Each row is measured with unspecified specs (0, 0), so its natural height is summed.
            row.measure(0, 0);
            rows += row.getMeasuredHeight();
        }
        // Five rows have four dividers between them, so the list's height must be the row total
        // plus four divider heights.
        assertEquals(rows + 4 * c.clockList.getDividerHeight(), c.clockList.getLayoutParams().height);
    }

    @Test
    public void weekAndMonthScreensPinTheirDatesToJanuary2014() {
        // Opened on a Monday in 2026; the result must fall in the first week of January 2014 on
        // the chosen weekday.
        Intent i = intent(ReminderTimeSettingDayAndWorkDay_.class);
        i.putExtra("entryType", com.ralvano.lago.app.enums.CycleRepeat.FROM_WEEK_CYCLE.code);
        i.putExtra("settedTime", at(2026, 12, 7, 18, 45)); // a Monday
        i.putExtra("position", 0);
        ReminderTimeSettingDayAndWorkDay_ week = open(ReminderTimeSettingDayAndWorkDay_.class, i);
        assertEquals(View.VISIBLE, week.weekPanel.getVisibility());
        assertEquals("星期一", week.weekLabel.getText().toString());
        week.findViewById(R.id.iv_left_week_img).performClick(); // Monday back to Sunday
        assertEquals("星期日", week.weekLabel.getText().toString());
        week.findViewById(R.id.iv_right_week_img).performClick(); // Sunday on to Monday
        week.findViewById(R.id.iv_right_week_img).performClick();
        assertEquals("星期二", week.weekLabel.getText().toString());
        // Confirming with Tuesday gives 2014-01-07, and the 18:45 time carries over from
        // settedTime.
        week.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("2014-01-07 18:45", fmt(shadowOf(week).getResultIntent().getLongExtra("date", 0)));

        i = intent(ReminderTimeSettingYearAndMonth_.class);
        i.putExtra("entryType", com.ralvano.lago.app.enums.LongCycle.FROM_MONTH_CYCLE.code);
        i.putExtra("settedTime", at(2026, 8, 17, 10, 30));
        i.putExtra("position", 1);
        ReminderTimeSettingYearAndMonth_ month = open(ReminderTimeSettingYearAndMonth_.class, i);
        // The month picker keeps only the day and time: the 17th at 10:30 becomes 2014-01-17
        // 10:30, position 1 is echoed back and no isLunar extra is set.
        month.findViewById(R.id.btn_right_btn).performClick();
        Intent out = shadowOf(month).getResultIntent();
        assertEquals("2014-01-17 10:30", fmt(out.getLongExtra("date", 0)));
        assertEquals(1, out.getIntExtra("position", -1));
        assertFalse(out.hasExtra("isLunar"));
    }

    /**
     * Yearly-cycle picker at position 0, with the start time and the calendar type (1 or 2 in the
     * calls below).
     */
    static Intent yearly(long time, int calendarType) {
        Intent i = intent(ReminderTimeSettingYearAndMonth_.class);
        i.putExtra("entryType", com.ralvano.lago.app.enums.LongCycle.FROM_YEAR_CYCLE.code);
        i.putExtra("settedTime", time);
        i.putExtra("isLunar", calendarType);
        i.putExtra("position", 0);
        return i;
    }

    @Test
    public void lunarYearlyClocksCarryTheLeapMonthFlag() {
        // 2023-04-01 is in the leap second month (闰二月十一); 2023-06-01 is 四月十四, no leap
        ReminderTimeSettingYearAndMonth_ leap = open(ReminderTimeSettingYearAndMonth_.class, yearly(at(2023, 4, 1, 9, 0), 1));
        leap.findViewById(R.id.bt_reminder_date_lunar_year_month).performClick();
        leap.findViewById(R.id.btn_right_btn).performClick();
        Intent out = shadowOf(leap).getResultIntent();
        assertEquals(2, out.getIntExtra("isLunar", 0));
        assertEquals(1, out.getIntExtra("isLeap", 0));

        // Opened as lunar on a date in an ordinary month: isLunar 2 and no isLeap extra at all.
        ReminderTimeSettingYearAndMonth_ plain = open(ReminderTimeSettingYearAndMonth_.class, yearly(at(2023, 6, 1, 9, 0), 2));
        plain.findViewById(R.id.btn_right_btn).performClick();
        out = shadowOf(plain).getResultIntent();
        assertEquals(2, out.getIntExtra("isLunar", 0));
        assertFalse(out.hasExtra("isLeap"));

        // Opened as lunar, then switched to solar: isLunar 1 and isLeap 2, although the date falls
        // in a leap month.
        ReminderTimeSettingYearAndMonth_ solar = open(ReminderTimeSettingYearAndMonth_.class, yearly(at(2023, 4, 1, 9, 0), 2));
        solar.findViewById(R.id.bt_reminder_date_gregorian_year_month).performClick();
        solar.findViewById(R.id.btn_right_btn).performClick();
        out = shadowOf(solar).getResultIntent();
        assertEquals(1, out.getIntExtra("isLunar", 0));
        assertEquals(2, out.getIntExtra("isLeap", 0));

        // the custom time screen: a lunar date in 闰四月 2020 is leap only for a yearly cycle
        for (String cycle : new String[] {"06", "05"}) {
            Intent i = intent(ReminderTimeSetting_.class);
            i.putExtra("settedTime", at(2020, 5, 23, 8, 0));
            i.putExtra("cycleType", cycle);
            i.putExtra("isLunar", 2);
            ReminderTimeSetting_ t = open(ReminderTimeSetting_.class, i);
            t.findViewById(R.id.btn_right_btn).performClick();
            out = shadowOf(t).getResultIntent();
            assertEquals(cycle, out.getStringExtra("cycleType"));
            assertEquals(2, out.getIntExtra("isLunar", 0));
            // For 06 isLeap is 1; for 05 the same date gives 2.
            assertEquals(cycle, "06".equals(cycle) ? 1 : 2, out.getIntExtra("isLeap", 0));
        }
    }

    @Test
    public void yearPickerSpans1901To2049AndShowsTheLunarDate() {
        Intent i = intent(RemindTimeSelectYearDialog_.class);
        i.putExtra("time", at(2023, 4, 1, 9, 0));
        RemindTimeSelectYearDialog_ d = open(RemindTimeSelectYearDialog_.class, i);
        // 1901 through 2049 inclusive is 149 items, and 2023 sits at index 122.
        assertEquals(2049 - 1901 + 1, d.yearWheel.getViewAdapter().getItemsCount());
        assertEquals(2023 - 1901, d.yearWheel.getCurrentItem());
        // The month wheel is 0-based, so index 3 is April.
        assertEquals(3, d.monthWheel.getCurrentItem());
        // Year index 123 and month index 1 pick February 2024; the label is checked against
        // CalendarUtils for the dialog's own calendar.
        d.yearWheel.setCurrentItem(2024 - 1901);
        d.monthWheel.setCurrentItem(1); // February 2024: 1 Feb is 腊月廿二
        assertEquals("农历：" + com.ralvano.lago.app.util.CalendarUtils.getLunarDate(d.calendar), d.lunarTimeText.getText().toString());
        assertTrue(d.lunarTimeText.getText().toString(), d.lunarTimeText.getText().toString().contains("腊月"));
        d.findViewById(R.id.bt_setted_time_ok).performClick();
        // The day 1 and the time 09:00 carry over from the opening value.
        assertEquals("2024-02-01 09:00", fmt(shadowOf(d).getResultIntent().getLongExtra("time", 0)));

        // the day is kept inside the month or year picked
        i.putExtra("time", at(2023, 1, 31, 9, 0));
        // February has no 31st, so the day is clamped to 28 in 2023.
        d = open(RemindTimeSelectYearDialog_.class, i);
        d.monthWheel.setCurrentItem(1);
        d.findViewById(R.id.bt_setted_time_ok).performClick();
        assertEquals("2023-02-28 09:00", fmt(shadowOf(d).getResultIntent().getLongExtra("time", 0)));
        i.putExtra("time", at(2024, 2, 29, 9, 0));
        d = open(RemindTimeSelectYearDialog_.class, i);
        // Moving 29 February 2024 to 2023, which is not a leap year, clamps the day to 28
        // February.
        d.yearWheel.setCurrentItem(2023 - 1901);
        d.findViewById(R.id.bt_setted_time_ok).performClick();
        assertEquals("2023-02-28 09:00", fmt(shadowOf(d).getResultIntent().getLongExtra("time", 0)));
    }
}
