/*
 * Checks the lunar-calendar helpers by converting fixed solar dates and comparing the lunar year,
 * month, day and leap flag, or the formatted Chinese text, with expected values. The helper lunar
 * keeps indexes 0, 1, 2 and 6 of the array solarToLunar returns, so every lunar assertion depends
 * on that array's layout. The helper day builds a Calendar at 10:30 with every other field
 * cleared. The tests cover leap months, month lengths, the lunar new-year boundary, the bounds of
 * the conversion table, day and month names, and birthday formatting.
 */
package com.ralvano.lago.app.util;

import static org.junit.Assert.assertEquals;

import com.ralvano.lago.app.enums.CalendarType2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Rules of the solar/lunar conversion (dates checked against ICU's ChineseCalendar). */
public class CalendarUtilsTest {

    /**
     * Months are 1-based here; a leap flag of 1 marks a day inside the leap month, which carries
     * the number of the month it follows.
     */
    static List<Long> lunar(int y, int m, int d) {
        long[] l = CalendarUtils.solarToLunar(y, m, d);
        return Arrays.asList(l[0], l[1], l[2], l[6]);   // year, month, day, leap
    }

    static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // clear resets every field, milliseconds included, so two calls with the same date give
        // equal getTimeInMillis values, which the getLunarTime assertions rely on.
        c.clear();
        // Calendar months are 0-based, hence m - 1.
        c.set(y, m - 1, d, 10, 30);
        return c;
    }

    @Test
    public void leapMonthsComeAfterTheirNamesakeAndAreSkippedByLunarToSolar() {
        // leapMonthOf gives the number of the repeated month, or 0 for a year with none, as 2013
        // shows.
        assertEquals(Arrays.asList(9, 4, 2, 11, 0),
                Arrays.asList(CalendarUtils.leapMonthOf(2014), CalendarUtils.leapMonthOf(2020),
                        CalendarUtils.leapMonthOf(2023), CalendarUtils.leapMonthOf(2033), CalendarUtils.leapMonthOf(2013)));
        // 2014's ninth month has 30 days: day 30 is 2014-10-23, and the next day starts the leap
        // ninth month, flagged 1, not the tenth.
        assertEquals(Arrays.asList(2014L, 9L, 30L, 0L), lunar(2014, 10, 23));
        assertEquals(Arrays.asList(2014L, 9L, 1L, 1L), lunar(2014, 10, 24));
        assertEquals(Arrays.asList(2014L, 9L, 29L, 1L), lunar(2014, 11, 21));
        // The leap ninth month runs 29 days, from 10-24 to 11-21, then the ordinary tenth month
        // starts with the flag back at 0.
        assertEquals(Arrays.asList(2014L, 10L, 1L, 0L), lunar(2014, 11, 22));
        assertEquals(Arrays.asList(2020L, 4L, 1L, 1L), lunar(2020, 5, 23));
        assertEquals(Arrays.asList(2020L, 5L, 1L, 0L), lunar(2020, 6, 21));
        assertEquals("闰二月初一", CalendarUtils.formatLunar(day(2023, 3, 22)));
        assertEquals("闰冬月初一", CalendarUtils.formatLunar(day(2033, 12, 22)));
        // Month 9 gives the first, non-leap ninth month, and month 10 lands after the leap month.
        assertEquals("2014-09-24", CalendarUtils.lunarToSolar(2014, 9, 1));
        assertEquals("2014-11-22", CalendarUtils.lunarToSolar(2014, 10, 1));
        // the leap month starts one (non-leap) month length after its namesake
        assertEquals("2014-10-24", CalendarUtils.applyLeapMonth("2014-09-24", CalendarUtils.monthDays(2014, 9)));
        // applyLeapMonth adds days to a yyyy-MM-dd string and rolls into the next year: 2014-12-31
        // plus 1 gives 2015-01-01.
        assertEquals("2015-01-01", CalendarUtils.applyLeapMonth("2014-12-31", 1));
        // A lunar (YIN_LI) birthday gets the 农历 prefix, year and leap marker; a solar (YANG_LI)
        // one comes back unchanged.
        assertEquals("农历2014年闰九月初一", CalendarUtils.formatBirthday(CalendarType2.YIN_LI.value, "2014-10-24"));
        assertEquals("2014-10-24", CalendarUtils.formatBirthday(CalendarType2.YANG_LI.value, "2014-10-24"));
    }

    @Test
    public void monthLengthsAndYearEnds() {
        // februaryDays gives 29 for 2014, whose leap month ran 29 days, and 0 for 2013, which has
        // none.
        assertEquals(Arrays.asList(29, 30, 30, 29, 0),
                Arrays.asList(CalendarUtils.monthDays(2014, 1), CalendarUtils.monthDays(2013, 1),
                        CalendarUtils.monthDays(2014, 9), CalendarUtils.februaryDays(2014), CalendarUtils.februaryDays(2013)));
        assertEquals(Arrays.asList(2014L, 1L, 29L, 0L), lunar(2014, 2, 28));
        assertEquals(Arrays.asList(2014L, 2L, 1L, 0L), lunar(2014, 3, 1));
        // the lunar year, not the solar one, names the day until the next new year
        assertEquals(Arrays.asList(2014L, 12L, 30L, 0L), lunar(2015, 2, 18));
        // getLunarDate names the year by its sexagenary pair, 甲午 for lunar 2014, then the month
        // and day.
        assertEquals("甲午年腊月三十", CalendarUtils.getLunarDate(day(2015, 2, 18)));
        assertEquals(Arrays.asList(2015L, 1L, 1L, 0L), lunar(2015, 2, 19));
        // the table's bounds: 1900-01-31 is its first day, 2100 its last year
        assertEquals(Arrays.asList(1900L, 1L, 1L, 0L), lunar(1900, 1, 31));
        assertEquals("庚子年正月初一", CalendarUtils.getLunarDate(day(1900, 1, 31)));
        assertEquals(Arrays.asList(2100L, 1L, 1L, 0L), lunar(2100, 2, 9));
        assertEquals(Arrays.asList(2100L, 12L, 1L, 0L), lunar(2100, 12, 31));
        assertEquals("1900-01-31", CalendarUtils.lunarToSolar(1900, 1, 1));
        // a lunar birthday on 正月三十 falls on the month's last day in a year whose 正月 has 29 days
        assertEquals(day(2014, 2, 28).getTimeInMillis(), CalendarUtils.getLunarTime(day(2013, 3, 11).getTimeInMillis(), 2014));
        // 2014-01-31 is lunar 2014's new year's day, so its 2015 counterpart is 2015-02-19.
        assertEquals(day(2015, 2, 19).getTimeInMillis(), CalendarUtils.getLunarTime(day(2014, 1, 31).getTimeInMillis(), 2015));
    }

    @Test
    public void dayAndMonthNames() {
        // Days up to 10 take 初, 11 to 19 take 十, 20 is 二十, 21 to 29 take 廿, and 30 is 三十.
        assertEquals(Arrays.asList("正月初十", "正月十一", "正月十九", "正月二十", "正月廿一", "腊月三十"),
                Arrays.asList(CalendarUtils.formatLunar(day(2014, 2, 9)), CalendarUtils.formatLunar(day(2014, 2, 10)),
                        CalendarUtils.formatLunar(day(2014, 2, 18)), CalendarUtils.formatLunar(day(2014, 2, 19)),
                        CalendarUtils.formatLunar(day(2014, 2, 20)), CalendarUtils.formatLunar(day(2014, 1, 30))));
        // lunarMonthNumber ignores a leading 闰, maps 冬月 to 11, maps 腊月 and 十二月 to 12, and reads a
        // plain digit string as its number.
        assertEquals(Arrays.asList(1, 4, 10, 11, 12, 12, 7),
                Arrays.asList(CalendarUtils.lunarMonthNumber("正月"), CalendarUtils.lunarMonthNumber("闰四月"),
                        CalendarUtils.lunarMonthNumber("十月"), CalendarUtils.lunarMonthNumber("冬月"),
                        CalendarUtils.lunarMonthNumber("腊月"), CalendarUtils.lunarMonthNumber("十二月"),
                        CalendarUtils.lunarMonthNumber("7")));
    }
}
