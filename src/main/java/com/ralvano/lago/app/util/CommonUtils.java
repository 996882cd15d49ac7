/*
 * Static helpers shared across the app: regex checks for email, mobile number and user name;
 * lenient parsers that turn bad input into 0, false or null instead of throwing; and date
 * formatting and parsing through per-thread SimpleDateFormat holders, because one SimpleDateFormat
 * must not be shared between threads. It also builds relative-time, reminder and weekday text,
 * masks phone numbers, splits country codes against a RegionAddress list, adds emoji ImageSpans
 * from AppContext's map, and fills ${key} templates.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MobileZone;
import com.ralvano.lago.app.bean.RegionAddress;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	private static final String tag = CommonUtils.class.getSimpleName();

	private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	/**
	 * matches() needs the whole string to fit: eleven digits whose first three fall in the 13x,
	 * 15x (not 154) and 18x ranges listed.
	 */
	private static final Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,2,3,5-9]))\\d{8}$");
	private static final Pattern usernamePattern = Pattern.compile("^[a-zA-Z]+[a-zA-Z0-9_-]*$");
	public static final Pattern emotionPattern = Pattern.compile("\\[(\\S+?)\\]");

	private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new MonthDayFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> dateMinuteFormat = new DateMinuteFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> shortDateFormat = new ShortDateFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> monthDayMinuteFormat = new MonthDayMinuteFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> monthFormat = new MonthFormatHolder();

	public static boolean isEmail(String email) 
	{
		if (email == null || email.trim().length() == 0) {
			return false;
		}
		return emailPattern.matcher(email).matches();
	}

	public static boolean isMobileNumber(String phone) 
	{
		if (phone == null || phone.trim().length() == 0) 
		{
			return false;
		}
		return phonePattern.matcher(phone).matches();
	}

	public static boolean isUsername(String username) 
	{
		// Uses isBlank, so the literal "null", which the pattern itself would accept, is rejected.
		if (isBlank(username)) 
		{
			return false;
		}
		return usernamePattern.matcher(username).matches();
	}

	/**
	 * Counts characters 1 to 126 as half and all others, including 0 and 127, as one, then rounds
	 * half up: "abc" gives 1.5 and so 2.
	 */
	public static long countWeightedLength(CharSequence str) {
		double len = 0;
		for (int index = 0; index < str.length(); index++) {
			char temp = str.charAt(index);
			if (temp > 0 && temp < 127) {
				len += 0.5;
			} else {
				++len;
			}
		}
		return Math.round(len);
	}

	/**
	 * parseDate yields null for unreadable text, so getTime throws; that is logged and 0 returned.
	 */
	public static long parseDateMillis(String str) {
		long result = 0;
		try {
			result = parseDate(str).getTime();
		} catch (Exception e) {
			AppLogger.error(tag, e.toString());
		}
		return result;
	}

	public static boolean isBlank(String val) {
		// The literals "null" and "[null]" count as blank, as do strings of only spaces, tabs, CR
		// and LF; other whitespace characters do not.
		if (val == null || "".equals(val) || "null".equals(val) || "[null]".equals(val)) {
			return true;
		}
		for (int index = 0; index < val.length(); index++) {
			char temp = val.charAt(index);
			if (temp == ' ' || temp == '\t' || temp == '\r' || temp == '\n') {
				continue;
			}
			return false;
		}
		return true;
	}

	public static boolean isNotBlank(String val) {
		return !isBlank(val);
	}

	public static boolean isEqual(String str1, String str2) {
		if (str1 != null) {
			return str1.equals(str2);
		} else if (str2 != null) {
			return str2.equals(str1);
		}
		return true;
	}

	/**
	 * Null, non-numeric or out-of-range text gives 0, indistinguishable from a real 0.
	 */
	public static int parseInt(String val) {
		try {
			return Integer.parseInt(val);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Boolean.parseBoolean does not throw; only "true" in any letter case gives true.
	 */
	public static boolean parseBoolean(String str) {
		try {
			return Boolean.parseBoolean(str);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * This and the format methods below return null instead of throwing, for example on a null
	 * date.
	 */
	public static String formatDate(Date val) {
		try {
			return dateFormat.get().format(val);
		} catch (Exception e) {
		}
		return null;
	}

	public static String formatTime(Date val) {
		try {
			return timeFormat.get().format(val);
		} catch (Exception e) {
		}
		return null;
	}

	public static String formatDateTime(Date val) {
		try {
			return dateTimeFormat.get().format(val);
		} catch (Exception e) {
		}
		return null;
	}

	public static String formatDateMinute(Date val) {
		try {
			return dateMinuteFormat.get().format(val);
		} catch (Exception e) {
		}
		return null;
	}

	public static String formatMonthDayTime(Date val) {
		try {
			return monthDayMinuteFormat.get().format(val);
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * @return 双位的字符串返回 如: 4-->04    13-->13
	 */
	public static String formatTwoDigits(int number){
		return new DecimalFormat("00").format(number);
	}

	private static Date parseDateTime(String val) {
		try {
			return dateTimeFormat.get().parse(val);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * parse(String) reads from the start and ignores trailing text, so a full date-time string
	 * yields that day at midnight; unreadable text gives null.
	 */
	private static Date parseDate(String val) {
		try {
			return dateFormat.get().parse(val);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Expects yyyy-MM-dd HH:mm:ss and returns Chinese relative text: minutes or hours ago on the
	 * same day, then yesterday, the day before, N days ago up to 10, else a yy-MM-dd date.
	 */
	public static String formatRelativeTime(String dateStr) {
		Date date = parseDateTime(dateStr);
		if (date == null) {
			return "Unknown";
		}

		Calendar currentDate = Calendar.getInstance();
		String currMonthDay = shortDateFormat.get().format(currentDate.getTime());
		String thatMonthDay = shortDateFormat.get().format(date);
		// Same day means equal yy-MM-dd strings in the default time zone, not a span of elapsed
		// time.
		if (currMonthDay.equals(thatMonthDay)) {// Today
			// Truncated hours: 90 minutes ago gives 1; 59 minutes gives 0 and uses the minute
			// text, floored at 1.
			int hour = (int) ((currentDate.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
			if (hour == 0) {
				return Math.max((currentDate.getTimeInMillis() - date.getTime()) / (60 * 1000), 1) + "分钟前";
			} else {
				return hour + "小时前";
			}
		} else {
			// Day numbers are epoch milliseconds divided by one day, so day boundaries fall at UTC
			// midnight, not local midnight.
			long currentDateMillSeconds = currentDate.getTimeInMillis() / (24 * 60 * 60 * 1000);
			long thatDateMillsSeconds = date.getTime() / (24 * 60 * 60 * 1000);
			int diff = (int) (currentDateMillSeconds - thatDateMillsSeconds);
			// A difference of 1 or less, including 0 when the local dates differ but the UTC day
			// is shared, reads as yesterday.
			if (diff <= 1) {// Yesterday
				return "昨天";
			} else if (diff == 2) {// Before yesterday
				return "前天";
			} else if (diff > 2 && diff <= 10){// In 10 days
				return diff + "天前";
			} else if(diff > 10) {// Before 10 days
				return shortDateFormat.get().format(date);
			}
		}
		return "";
	}

	/**
	 * Throws on null. Eleven characters keep their first three and last four, so abcdefghijk
	 * becomes abc****hijk; any other length comes back trimmed but unmasked.
	 */
	public static String maskPhoneNumber(String phoneNumber) {
		StringBuffer sb = new StringBuffer();
		phoneNumber = phoneNumber.trim();
		if (phoneNumber.length() == 11) {
			sb.append(phoneNumber.substring(0, 3));
			sb.append("****");
			sb.append(phoneNumber.substring(7, phoneNumber.length()));
		} else {
			sb.append(phoneNumber);
		}
		return sb.toString();
	}
	
	/**
	 * 手机号及国家码解析.
	 * 
	 * @param addresses  国家码列表
	 * @param zoneCode   手机国家码
	 * @param localNumber 手机号
	 * @param mobileNo  手机电话国家码及号码的组合地址
	 * @return   返回国家码,手机号,国家码及手机号组合后的地址
	 */
	public static MobileZone parsePhoneNumber(List<RegionAddress> addresses, String localNumber, String zoneCode, String mobileNo)
	{
		// The inputs pass through unchanged unless the local number starts with + or 00 followed
		// by some address's district.
		MobileZone zone = new MobileZone();
		zone.setCode(zoneCode);
		zone.setLocalNumber(localNumber);
		zone.setMobileNo(mobileNo);
		if (isNotBlank(localNumber)) 
		{
			if (localNumber.startsWith("+")) 
			{
				if (addresses != null && addresses.size() > 0) 
				{
					for (RegionAddress addr : addresses) 
					{
						String zoneNumber = addr.getDistrict();
						// Checks the text right after the +. The first matching address wins, so
						// with districts "1" then "12" in that order, +1234 splits as +1 and 234.
						if (localNumber.startsWith(zoneNumber, 1)) 
						{
							zone.setCode("+" + zoneNumber);
							zone.setLocalNumber(localNumber.substring(zoneNumber.length() + 1));
							zone.setMobileNo(addr.getCity());
							break;
						}
					}
				}
			} 
			else if (localNumber.startsWith("00")) 
			{
				if (addresses != null && addresses.size() > 0) 
				{
					for (RegionAddress addr : addresses) 
					{
						String zoneNumber = addr.getDistrict();
						// The same lookup after the two-character prefix: 0044123 with district 44
						// gives code +44 and local number 123.
						if (localNumber.startsWith(zoneNumber, 2)) 
						{
							zone.setCode("+" + zoneNumber);
							zone.setLocalNumber(localNumber.substring(zoneNumber.length() + 2));
							zone.setMobileNo(addr.getCity());
							break;
						}
					}
				}
			}
		}
		return zone;
	}

	/**
	 * 构建表情文本. 如:  今天我很[开心] 。则在开心的位置会变为表情的图片.
	 * @param appContext  应用的全局对象.
	 * @param text	       文本
	 * @return  带表情图片的spannable
	 */
	public static CharSequence buildEmotionText(AppContext appContext, String text) {
		if (isBlank(text)) {
			return "";
		}
		// Such text gains a trailing space, so the returned spannable is one character longer than
		// the input.
		if (text.startsWith("[") && text.endsWith("]")) {
			text = text + " ";
		}
		SpannableString spannable = SpannableString.valueOf(text);
		Matcher m = emotionPattern.matcher(spannable);
		while (m.find()) 
		{
			String tempText = m.group(0);
			int start = m.start();
			int end = m.end();
			// Matches of eight or more characters, brackets included, stay text: "[开心]" spans 4
			// and is looked up, while "[abcdefg]" spans 9.
			if ((end - start) >= 8) {
				continue;
			}
			
			if (appContext.getEmojiMap().containsKey(tempText)) {
				int resId = appContext.getEmojiMap().get(tempText);
				Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId);
				if (bitmap != null) 
				{
					ImageSpan span = new ImageSpan(appContext, bitmap, ImageSpan.ALIGN_BASELINE);
					spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spannable;
	}

	/**
	 * Goes through toString: Integer 5 gives 5, but Double 3.0 prints "3.0" and gives 0.
	 */
	public static int objectToInt(Object object) {
		if (object == null) {
			return 0;
		}
		return parseInt(object.toString());
	}

	/**
	 * Null or a map without entries counts as empty.
	 */
	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * Only null, "" and the literal "null" count as empty; whitespace and "[null]" count as
	 * present, unlike isBlank.
	 */
	public static boolean isNotEmpty(final Object obj) {
		boolean flag = true;
		if (obj == null) {
			flag = false;
		} else if ("".equals(obj)) {
			flag = false;
		} else if ("null".equals(obj)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday; any other value
	 * gives "".
	 */
	public static String getChineseWeekday(int index) {
		String week = "";
		switch (index) {
		case 1:
			week = "日";
			break;
		case 2:
			week = "一";
			break;
		case 3:
			week = "二";
			break;
		case 4:
			week = "三";
			break;
		case 5:
			week = "四";
			break;
		case 6:
			week = "五";
			break;
		case 7:
			week = "六";
			break;
		default:
			break;
		}
		return week;
	}

	public static String formatRemindTime(Context context, int minutesRemindTime) {
		String ontime = context.getString(R.string.lago_center_remind_ontime);
		String minuteString = context.getString(R.string.lago_center_remind_minute);
		String hourString = context.getString(R.string.lago_center_remind_hour);
		String dayString = context.getString(R.string.lago_center_remind_day);
		// For example, 1500 minutes becomes 25 hours, then 1 day and 1 hour; 1441 becomes 1 day
		// and 1 minute, with no hour part.
		int hours = minutesRemindTime / 60;
		int minutes = minutesRemindTime % 60;
		int days = hours / 24;
		hours = hours % 24;

		StringBuffer sb = new StringBuffer();
		if (minutesRemindTime == 0) {
			sb.append(ontime);
		} else if (days == 0 && hours == 0) {
			sb.append(minutes);
			sb.append(minuteString);
		} else if (days == 0 && hours > 0 && minutes == 0) {
			sb.append(hours);
			sb.append(hourString);
		} else if (days == 0 && hours > 0 && minutes > 0) {
			sb.append(hours);
			sb.append(hourString);
			sb.append(minutes);
			sb.append(minuteString);
		} else if (days > 0) {
			sb.append(days);
			sb.append(dayString);
			if (hours > 0) {
				sb.append(hours);
				sb.append(hourString);
				if(minutes > 0) {
					sb.append(minutes);
					sb.append(minuteString);
				} 
			} else if(minutes > 0) {
					sb.append(minutes);
					sb.append(minuteString);
			}
		}
		return sb.toString();
	}
	
	/**替换模板中的 ${key} 占位符.
	 * @param templateString   模板
	 * @param keyValuePairs   替换模板的map
	 * @return 返回替换后的模板, 没有可替换的占位符时返回空字符串
	 */
	public static String replacePlaceholders(String templateString, Map<String, String> keyValuePairs) {
		if (!TextUtils.isEmpty(templateString)) {
			String tempString = "";
			// Throws on a null map. Entries apply in map order and replace every occurrence, so a
			// value containing another ${key} may be replaced by a later entry.
			for (Map.Entry<String, String> entry : keyValuePairs.entrySet()) {
				String strKey = entry.getKey();
				String strValue = entry.getValue();
				String str = new StringBuffer().append("${").append(strKey)
						.append("}").toString();
				if (templateString.contains(str)) {
					templateString = tempString = templateString.replace(str, strValue);
				}
			}
			// tempString changes only when a placeholder was found, which is why a template with
			// no matching key yields "".
			return tempString;
		}
		return templateString;
	}

}
