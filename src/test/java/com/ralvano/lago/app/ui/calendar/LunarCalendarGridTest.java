/*
 * Opens the yearly reminder's date screen on 31 January 2014 and inspects the CalendarGridView
 * shown by its ViewFlipper. That grid has 42 cells, each a LinearLayout holding a solar day text
 * and a lunar text. flipper() locates the flipper in the window's view tree, and cell() joins one
 * cell's two texts as "solar/lunar". After the labels, the test checks which cells are dimmed and
 * which is selected. It also checks the CalendarUtils and LunarDate conversions directly.
 */
package com.ralvano.lago.app.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.LongCycle;
import com.ralvano.lago.app.ui.reminder.ReminderTimeSettingYearAndMonth_;
import com.ralvano.lago.app.util.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

/** The month grid of the yearly reminder's date screen: solar days with the lunar day below. */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarGridTest {

    /**
     * Depth-first search that returns the first ViewFlipper found, or null; a view that isn't a
     * ViewGroup ends its branch.
     */
    static ViewFlipper flipper(View v) {
        if (v instanceof ViewFlipper) return (ViewFlipper) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewFlipper f = flipper(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Assumes child 0 of the cell is the solar day and child 1 the lunar text, so the grid's first
     * cell reads "29/廿七".
     */
    static String cell(CalendarGridView grid, int position) {
        LinearLayout cell = (LinearLayout) grid.getChildAt(position);
        return ((TextView) cell.getChildAt(0)).getText() + "/" + ((TextView) cell.getChildAt(1)).getText();
    }

    @Test
    public void januaryTwentyFourteenShowsTheLunarDayUnderEachDay() {
        Calendar at = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January.
        at.set(2014, 0, 31, 10, 0, 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReminderTimeSettingYearAndMonth_.class);
        i.putExtra("entryType", LongCycle.FROM_YEAR_CYCLE.code);
        i.putExtra("settedTime", at.getTimeInMillis());
        i.putExtra("isLunar", 2);
        ReminderTimeSettingYearAndMonth_ screen = Robolectric.buildActivity(ReminderTimeSettingYearAndMonth_.class, i).setup().get();
        ViewFlipper flipper = flipper(screen.getWindow().getDecorView());
        assertNotNull(flipper);
        CalendarGridView grid = (CalendarGridView) flipper.getCurrentView();
        // 42 is six weeks of seven days; matching the adapter count and the child count proves
        // every cell was laid out.
        assertEquals(42, grid.getAdapter().getCount());
        assertEquals(42, grid.getChildCount());
        // 2014-01-01 is a Wednesday: the grid starts on Sunday 2013-12-29 (lunar 冬月廿七)
        assertEquals(Arrays.asList("29/廿七", "1/腊月", "30/三十", "31/正月", "1/初二", "7/初八", "8/初九"),
                Arrays.asList(cell(grid, 0), cell(grid, 3), cell(grid, 32), cell(grid, 33), cell(grid, 34),
                        cell(grid, 40), cell(grid, 41)));
        // Positions 0 to 2 are 29 to 31 December and 34 to 41 are 1 to 8 February, so they take
        // noMonth. Position 33 (3 + 30) is 31 January, in the shown month.
        int dim = screen.getResources().getColor(R.color.noMonth);
        int shown = screen.getResources().getColor(R.color.Text);
        LinearLayout first = (LinearLayout) grid.getChildAt(0);
        assertEquals(dim, ((TextView) first.getChildAt(0)).getCurrentTextColor());
        assertEquals(shown, ((TextView) ((LinearLayout) grid.getChildAt(33)).getChildAt(0)).getCurrentTextColor());
        assertEquals(dim, ((TextView) ((LinearLayout) grid.getChildAt(34)).getChildAt(0)).getCurrentTextColor());
        // the selected day (the reminder's date) is marked
        assertEquals(screen.getResources().getColor(R.color.selection),
                ((android.graphics.drawable.ColorDrawable) grid.getChildAt(33).getBackground()).getColor());

        // solarToLunar takes a one-based month; the test reads lunar year, month and day from
        // indices 0 to 2 and expects 0 at index 6.
        long[] lunar = CalendarUtils.solarToLunar(2014, 1, 31);
        assertEquals(Arrays.asList(2014L, 1L, 1L, 0L), Arrays.asList(lunar[0], lunar[1], lunar[2], lunar[6]));
        assertEquals("2014-01-31", CalendarUtils.lunarToSolar(2014, 1, 1));
        // lunarToSolar maps lunar 2014/1/1 back to the same solar day, and getLunarDate names it
        // with its cyclic year.
        assertEquals("甲午年正月初一", CalendarUtils.getLunarDate(at));
        // a leap month's first day is named with its leap mark, the next day by its number
        Calendar leap = Calendar.getInstance();
        // Month 9 is October: 24 October 2014 opens a leap month, so it shows the leap month's
        // name instead of a day number.
        leap.set(2014, 9, 24);
        assertEquals("闰九月", new LunarDate(leap).toString());
        leap.set(2014, 9, 25);
        assertEquals("初二", new LunarDate(leap).toString());
    }
}
