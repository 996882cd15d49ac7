/*
 * Converts between Gregorian and lunar dates by counting whole days from the base day and then
 * walking lunarInfo year by year and month by month; lunarToSolar adds lengths up in that order
 * and solarToLunar takes them off again. Day counts are taken in UTC, so daylight-saving shifts
 * never split a day. The formatting methods turn the resulting year, month, day and cycle indexes
 * into Chinese text, and the constellation helpers map a Gregorian month and day to names from
 * string-array resources.
 */
package com.ralvano.lago.app.util;

import android.content.Context;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CalendarType2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历(阴历)与公历的换算, 以及星座、生日等日期的显示. 农历年份范围 1900–2100, 公历 1900-01-31 为农历 1900 年正月初一.
 */
public class CalendarUtils {

	/**
	 * 1900–2100 年每个农历年的信息: 低 4 位为闰月月份(0 表示无闰月); 第 4–15 位从高到低对应 1–12 月, 置位为大月(30 天),
	 * 否则小月(29 天); 第 16 位置位表示闰月为大月.
	 */
	private static final int[] lunarInfo = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 }; // 2100

	/**
	 * Every table lookup uses year - MIN_YEAR as the index, so years outside MIN_YEAR to MAX_YEAR
	 * fall outside lunarInfo.
	 */
	private static final int MIN_YEAR = 1900;
	private static final int MAX_YEAR = 2100;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static final String[] heavenlyStems = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] earthlyBranches = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	/**
	 * Indexed by month - 1; 冬 and 腊 name months 11 and 12, and lunarMonthNumber maps them back.
	 */
	private static final String[] monthNames = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	/**
	 * dayName uses the first nine entries as units, and lunarMonthNumber scans only those nine
	 * because 十 is handled apart.
	 */
	private static final String[] digits = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/**
	 * 每月中星座交替的日期(1–12 月), 与 R.array.constellation 的顺序(白羊座在前, 双鱼座在后)一起使用.
	 */
	private static final int[] constellationStartDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * @return 农历 year 年的天数
	 */
	private static int yearDays(int year) {
		// Starts from 12 small months (12 × 29 = 348) and adds one day per big-month bit; the mask
		// steps 0x8000, 0x4000 … 0x10, twelve bits, and stops before the low leap-month nibble.
		int sum = 348;
		for (int i = 0x8000; i > 0x8; i >>= 1) {
			if ((lunarInfo[year - MIN_YEAR] & i) != 0) {
				sum++;
			}
		}
		return sum + leapDays(year);
	}

	/**
	 * @return 农历 year 年的闰月月份, 无闰月时为 0
	 */
	public static int leapMonthOf(int year) {
		return lunarInfo[year - MIN_YEAR] & 0xf;
	}

	/**
	 * @return 农历 year 年闰月的天数(29 或 30), 无闰月时为 0
	 */
	private static int leapDays(int year) {
		if (leapMonthOf(year) == 0) {
			return 0;
		}
		return (lunarInfo[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * 闰月的天数. 选择框把闰月记作 0, 此时按该年闰月的天数(29 或 30)给出日期选项; 无闰月时为 0.
	 */
	public static int februaryDays(int year) {
		return leapDays(year);
	}

	/**
	 * @return 农历 year 年 month 月(非闰月)的天数, 29 或 30
	 */
	public static int monthDays(int year, int month) {
		// The month bit comes from shifting 0x10000 right: month 1 tests 0x8000 and month 12 tests
		// 0x10, the same twelve bits yearDays walks. month must be 1–12.
		return (lunarInfo[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/**
	 * 公历日期(按 UTC 计)距 1970-01-01 的天数.
	 */
	private static long epochDay(int year, int month, int day) {
		// UTC with cleared fields puts the instant at exact midnight, so dividing by DAY_MILLIS
		// leaves no remainder, for dates before 1970 as well.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(year, month - 1, day);
		return cal.getTimeInMillis() / DAY_MILLIS;
	}

	/**
	 * Epoch day of lunar 1900, month 1, day 1; every offset in solarToLunar and lunarToSolar is
	 * counted from it.
	 */
	private static final long BASE_EPOCH_DAY = epochDay(1900, 1, 31);

	/**
	 * 公历转农历.
	 * 
	 * @return 7 项: 农历年, 农历月, 农历日, 年干支序号, 月干支序号, 日干支序号(均为 0–59), 是否闰月(1 闰月, 0 否)
	 */
	public static long[] solarToLunar(int year, int month, int day) {
		long[] lunar = new long[7];
		// Days after the base day; zero or more for dates from 1900-01-31 on.
		int offset = (int) (epochDay(year, month, day) - BASE_EPOCH_DAY);
		// Day cycle index: the base day itself gets 40, and each later day adds one, wrapping at
		// 60.
		lunar[5] = (offset + 40) % 60;

		int lunarYear = MIN_YEAR;
		// Takes off whole lunar years until the rest fits inside one; the MAX_YEAR bound keeps the
		// year index inside lunarInfo.
		while (lunarYear < MAX_YEAR && offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		lunar[0] = lunarYear;
		// Adding 60 before the second modulo keeps the result non-negative; 1900 gives 1896 % 60 =
		// 36.
		lunar[3] = ((lunarYear - 4) % 60 + 60) % 60;

		int leap = leapMonthOf(lunarYear);
		boolean isLeap = false;
		int lunarMonth = 1;
		// Right after the month whose number equals the leap month, the leap month is inserted: if
		// the rest is shorter than it, the date lies in the leap month, which keeps that number
		// with isLeap set. Example: a rest of 35, with a 30-day first month and no leap month
		// after it, leaves 5, so month 2, day 6.
		while (lunarMonth <= 12 && offset >= monthDays(lunarYear, lunarMonth)) {
			offset -= monthDays(lunarYear, lunarMonth);
			if (lunarMonth == leap) {
				if (offset < leapDays(lunarYear)) {
					isLeap = true;
					break;
				}
				offset -= leapDays(lunarYear);
			}
			lunarMonth++;
		}
		// A leap month keeps the number of the month before it, so it also shares that month's
		// cycle index in lunar[4].
		lunar[1] = lunarMonth;
		// The rest is zero-based, so a rest of 0 is day 1.
		lunar[2] = offset + 1;
		// 甲子年正月为丙寅月: 月干支序号从 1900 年正月的 14(戊寅)起逐月加一
		lunar[4] = ((lunarYear - MIN_YEAR) * 12L + lunarMonth + 13) % 60;
		lunar[6] = isLeap ? 1 : 0;
		return lunar;
	}

	/**
	 * Reads the fields in the Calendar's own time zone, so the lunar date follows the local
	 * calendar day even though the day count is taken in UTC.
	 */
	private static long[] solarToLunar(Calendar calendar) {
		return solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 农历(非闰月)转公历.
	 * 
	 * @return 公历日期, 格式 yyyy-MM-dd
	 */
	public static String lunarToSolar(int year, int month, int day) {
		// Adds up whole years before year, then the months before month, with the leap month's
		// days after its ordinary month, then day - 1; lunar 1900, month 1, day 1 gives offset 0
		// and so 1900-01-31. The month is always taken as the ordinary one.
		int offset = 0;
		for (int y = MIN_YEAR; y < year; y++) {
			offset += yearDays(y);
		}
		int leap = leapMonthOf(year);
		for (int m = 1; m < month; m++) {
			offset += monthDays(year, m);
			// m == leap means the leap month follows m, so its days come before any later month.
			if (m == leap) {
				offset += leapDays(year);
			}
		}
		offset += day - 1;
		return formatEpochDay(BASE_EPOCH_DAY + offset);
	}

	private static String formatEpochDay(long epochDay) {
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Converts back in UTC, the zone epochDay counts in, so the printed fields match the
		// counted day.
		cal.setTimeInMillis(epochDay * DAY_MILLIS);
		return cal.get(Calendar.YEAR) + "-" + CommonUtils.formatTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
				+ CommonUtils.formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 把 yyyy-MM-dd 的公历日期往后推 days 天(由农历某月换到其后的闰月时用).
	 */
	public static String applyLeapMonth(String date, int days) {
		String[] fields = date.split("-");
		// Expects exactly yyyy-MM-dd; parseInt trims each field before reading it.
		return formatEpochDay(epochDay(parseInt(fields[0]), parseInt(fields[1]), parseInt(fields[2])) + days);
	}

	/**
	 * 农历月份名称中的月数, 如 "正月" 为 1, "闰四月" 为 4, "冬月" 为 11, "腊月" 为 12; 也认阿拉伯数字.
	 */
	public static int lunarMonthNumber(String label) {
		// Dropping 闰 and 月 makes leap and ordinary names give the same number.
		String name = label.replace("闰", "").replace("月", "").trim();
		if ("正".equals(name)) {
			return 1;
		} else if ("冬".equals(name)) {
			return 11;
		} else if ("腊".equals(name)) {
			return 12;
		}
		int number = 0;
		for (int i = 0; i < name.length(); i++) {
			String c = name.substring(i, i + 1);
			// 十 multiplies what came before by ten, or stands for 10 alone: 十一 gives 10 then 11,
			// and 二十 gives 2 then 20.
			if ("十".equals(c)) {
				number = (number == 0 ? 1 : number) * 10;
				continue;
			}
			for (int j = 0; j < 9; j++) {
				if (digits[j].equals(c)) {
					number += j + 1;
				}
			}
		}
		// A zero sum means no Chinese numeral matched, so the text is read as Arabic digits, as in
		// "4".
		return number == 0 ? parseInt(name) : number;
	}

	private static String monthName(long month, boolean leap) {
		// month must be 1–12: 11 gives 冬月, and a leap 4 gives 闰四月.
		return (leap ? "闰" : "") + monthNames[(int) month - 1] + "月";
	}

	private static String dayName(long day) {
		// Whole tens are spelled apart because digits has no zero; other days join a tens prefix
		// and a unit, so 5 gives 初五, 15 gives 十五 and 21 gives 廿一.
		if (day == 10) {
			return "初十";
		} else if (day == 20) {
			return "二十";
		} else if (day == 30) {
			return "三十";
		}
		String[] tens = { "初", "十", "廿", "三" };
		return tens[(int) day / 10] + digits[(int) (day % 10) - 1];
	}

	/**
	 * 农历月日, 如 "四月初五", "闰四月初五".
	 */
	public static String formatLunar(Calendar calendar) {
		long[] lunar = solarToLunar(calendar);
		return monthName(lunar[1], lunar[6] != 0) + dayName(lunar[2]);
	}

	/**
	 * 带干支年的农历日期, 如 "甲午年四月初五".
	 */
	public static String getLunarDate(Calendar calendar) {
		long[] lunar = solarToLunar(calendar);
		// Stem and branch come from the same year cycle index: 36 gives 庚 by % 10 and 子 by % 12.
		return heavenlyStems[(int) (lunar[3] % 10)] + earthlyBranches[(int) (lunar[3] % 12)] + "年"
				+ monthName(lunar[1], lunar[6] != 0) + dayName(lunar[2]);
	}

	/**
	 * 公历 time 所在的农历月日和时刻, 落在农历 year 年时的公历时间. 该年此月没有这一天(三十)时取月末.
	 */
	public static long getLunarTime(long time, int year) {
		// The default time zone is used both to read the lunar date and to write the new one, so
		// the time of day carries over.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		long[] lunar = solarToLunar(calendar);
		int month = (int) lunar[1];
		// The target year's month may be small, so day 30 becomes 29 there. The leap flag is
		// dropped, so a date in a leap month lands in the ordinary month of that number.
		int day = (int) Math.min(lunar[2], monthDays(year, month));
		String[] fields = lunarToSolar(year, month, day).split("-");
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(time);
		// Only year, month and day are replaced; hours, minutes and seconds stay as in time.
		result.set(parseInt(fields[0]), parseInt(fields[1]) - 1, parseInt(fields[2]));
		return result.getTimeInMillis();
	}

	/**
	 * @return Calendar.DAY_OF_WEEK 的值(1 为周日)
	 */
	public static int getWeekDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 读作 "second 在 first 之前": second 不晚于 first 时返回 true.
	 */
	public static boolean isBefore(Date first, Date second) {
		// after is strict, so equal dates also give true.
		return !second.after(first);
	}

	public static int parseInt(String val) {
		// A null value is passed on as null; any other is trimmed first.
		return CommonUtils.parseInt(val == null ? null : val.trim());
	}

	public static int parseField(String val) {
		return parseInt(val);
	}

	/**
	 * 生日的显示: 农历生日(birthday 为其公历日期 yyyy-MM-dd)显示为 "农历1990年四月初五", 公历原样返回.
	 */
	public static String formatBirthday(int calendarType, String birthday) {
		// Only YIN_LI is converted; every other type returns the string unchanged.
		if (calendarType != CalendarType2.YIN_LI.value) {
			return birthday;
		}
		String[] fields = birthday.split("-");
		long[] lunar = solarToLunar(parseInt(fields[0]), parseInt(fields[1]), parseInt(fields[2]));
		return "农历" + lunar[0] + "年" + monthName(lunar[1], lunar[6] != 0) + dayName(lunar[2]);
	}

	/**
	 * 星座代码(R.array.constellation_code 中的一项)对应的星座名称, 没有对应时返回空字符串.
	 */
	public static String formatConstellation(Context context, String code) {
		String[] codes = context.getResources().getStringArray(R.array.constellation_code);
		String[] names = context.getResources().getStringArray(R.array.constellation);
		// codes and names are parallel arrays; the shorter one bounds the scan, and the first
		// matching code wins.
		for (int i = 0; i < codes.length && i < names.length; i++) {
			if (codes[i].equals(code)) {
				return names[i];
			}
		}
		return "";
	}

	/**
	 * 公历 month 月 day 日所属星座的名称(R.array.constellation 按白羊座到双鱼座的顺序).
	 */
	public static String formatMonthDay(Context context, int month, int day) {
		// Before the change day the date still belongs to the previous sign. March 21 is not
		// before 21, so (3 + 9) % 12 = 0, the first entry; March 20 gives (3 + 8) % 12 = 11, the
		// last.
		int index = day < constellationStartDays[month - 1] ? (month + 8) % 12 : (month + 9) % 12;
		return context.getResources().getStringArray(R.array.constellation)[index];
	}
}
