/*
 * Builds the lunar label for a calendar cell from a Calendar date, combining formatLunar's
 * month-day text with the lunar day from solarToLunar.
 */
package com.ralvano.lago.app.ui.calendar;

import com.ralvano.lago.app.util.CalendarUtils;

import java.util.Calendar;

/**
 * 日历格子下方的农历文字：农历初一显示月名（如"正月"、"闰四月"），其余显示日名（如"初五"、"廿三"）
 */
public final class LunarDate {

	/** 农历月日，如"四月初五" */
	private final String monthDay;

	/** 农历日 */
	private final long day;

	public LunarDate(Calendar calendar) {
		this.monthDay = CalendarUtils.formatLunar(calendar);
		// Calendar.MONTH is 0-based, hence the +1; element 2 of the result is taken as the lunar
		// day.
		this.day = CalendarUtils.solarToLunar(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))[2];
	}

	@Override
	public String toString() {
		// 日名都是两个字
		int split = monthDay.length() - 2;
		// For example, "闰四月初一" with day 1 gives split 3 and returns "闰四月", while "四月初五" returns
		// "初五".
		return day == 1 ? monthDay.substring(0, split) : monthDay.substring(split);
	}
}
