/*
 * Adapts View.OnClickListener to LagoCreate_, giving one view the shared handleClick its sibling
 * listeners also use; owner is set once.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择生日：公历、农历两组滚轮（年、月、日），确定后返回 birthday、birthdayValue(公历 yyyy-M-d)和 isLunar
 */
public class ChangeBirthday extends BaseActivity {
	static final String TAG = "ChangeBirthday";

	/** 年滚轮的第一年 */
	final int startYear = 1900;

	/** 农历月名 */
	private static final String[] monthNames = { "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
			"十月", "冬月", "腊月" };

	/** 农历小月的日子 */
	final String[] days29 = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二",
			"十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七",
			"廿八", "廿九" };

	/** 农历大月的日子 */
	final String[] days30 = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二",
			"十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七",
			"廿八", "廿九", "三十" };

	View gregorianPanel;
	View lunarPanel;
	Button gregorianButton;
	Button lunarButton;

	WheelView gregYearWheel;
	WheelView gregMonthWheel;
	WheelView gregDayWheel;
	WheelView lunarYearWheel;
	WheelView lunarMonthWheel;
	WheelView lunarDayWheel;

	private View.OnClickListener clickListener = new ChangeBirthdayClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_birthday);

		gregorianPanel = findViewById(R.id.ll_birthday_gregorian);
		lunarPanel = findViewById(R.id.ll_birthday_lunar);
		gregorianButton = (Button) findViewById(R.id.btn_date_gregorian);
		lunarButton = (Button) findViewById(R.id.btn_date_lunar);
		gregYearWheel = (WheelView) findViewById(R.id.wv_birthday_year);
		gregMonthWheel = (WheelView) findViewById(R.id.wv_birthday_month);
		gregDayWheel = (WheelView) findViewById(R.id.wv_birthday_day);
		lunarYearWheel = (WheelView) findViewById(R.id.wv_birthday_lunar_year);
		lunarMonthWheel = (WheelView) findViewById(R.id.wv_birthday_lunar_month);
		lunarDayWheel = (WheelView) findViewById(R.id.wv_birthday_lunar_day);

		gregorianButton.setOnClickListener(clickListener);
		lunarButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_date_cancel).setOnClickListener(clickListener);
		findViewById(R.id.btn_date_sure).setOnClickListener(clickListener);

		// A gregorian month's length depends on both year and month, so one listener watches both
		// wheels; the lunar year and month wheels get their own.
		ChangeBirthdayDayListener dayListener = new ChangeBirthdayDayListener(this);
		gregYearWheel.addChangingListener(dayListener);
		gregMonthWheel.addChangingListener(dayListener);
		lunarYearWheel.addChangingListener(new ChangeBirthdayYearListener(this));
		lunarMonthWheel.addChangingListener(new ChangeBirthdayMonthListener(this));

		// 默认公历 1990-1-1
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Both year wheels run from 1900 to this year; the lunar month and day wheels get adapters
		// only in showLunar.
		gregYearWheel.setAdapter(new BirthdayNumericAdapter(this, this, startYear, thisYear));
		gregMonthWheel.setAdapter(new BirthdayNumericAdapter(this, this, 1, 12));
		lunarYearWheel.setAdapter(new BirthdayNumericAdapter(this, this, startYear, thisYear));
		// Index 1990 - 1900 = 90; the next call sizes the day wheel for the selected month.
		gregYearWheel.setCurrentItem(1990 - startYear);
		changeBirthday(gregYearWheel, gregMonthWheel, gregDayWheel);
		gregorianPanel.setVisibility(View.VISIBLE);
		lunarPanel.setVisibility(View.GONE);
	}

	/**
	 * 按选中的公历年月重设日滚轮的天数，日超出时移到该月最后一天
	 */
	void changeBirthday(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Months are 0-based here as on the wheel; clear() and day 1 keep the date valid, so
		// February gives 28 days in 1990 and 29 in 2000.
		calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Clamps before swapping adapters: index 30 (the 31st) moving to February 1990 becomes
		// min(30, 27) = 27.
		int day = Math.min(dayWheel.getCurrentItem(), days - 1);
		dayWheel.setAdapter(new BirthdayNumericAdapter(this, this, 1, days));
		dayWheel.setCurrentItem(day);
	}

	/**
	 * 把公历滚轮上的日期换成农历，显示在农历滚轮上
	 */
	void showLunar() {
		// Month and day go in 1-based; lunar[0], [1], [2] and [6] are read as year, month, day and
		// leap flag.
		long[] lunar = CalendarUtils.solarToLunar(startYear + gregYearWheel.getCurrentItem(),
				gregMonthWheel.getCurrentItem() + 1, gregDayWheel.getCurrentItem() + 1);
		int year = (int) lunar[0];
		int month = (int) lunar[1];
		boolean isLeap = lunar[6] != 0;
		// leap is the year's leap month number, 0 when there is none.
		int leap = CalendarUtils.leapMonthOf(year);
		lunarYearWheel.setCurrentItem(year - startYear);
		// With leap = 4 the list is 正月…四月, 闰四月, 五月…, so the next line maps month 4 to index 3,
		// leap month 4 to index 4 and month 6 to index 6.
		lunarMonthWheel.setAdapter(new BirthdayWheelAdapter(this, this, toDisplayOptions(monthOptions(leap))));
		// 闰月排在同名月之后
		lunarMonthWheel.setCurrentItem(leap != 0 && (month > leap || (month == leap && isLeap)) ? month : month - 1);
		// A leap month's length comes from februaryDays(year); exactly 29 days selects days29, any
		// other count days30.
		int days = isLeap ? CalendarUtils.februaryDays(year) : CalendarUtils.monthDays(year, month);
		lunarDayWheel.setAdapter(new BirthdayWheelAdapter(this, this, days == 29 ? days29 : days30));
		lunarDayWheel.setCurrentItem((int) lunar[2] - 1);
	}

	/**
	 * 把农历滚轮上的日期换成公历，显示在公历滚轮上
	 */
	void showGregorian() {
		// The lunar month and day wheels have no adapters before showLunar runs, so nothing is
		// converted then.
		if (lunarMonthWheel.getAdapter() == null || lunarDayWheel.getAdapter() == null) {
			return;
		}
		int year = startYear + lunarYearWheel.getCurrentItem();
		// The month is read from the label, not the index, because a leap month shifts every later
		// index.
		String label = lunarMonthWheel.getAdapter().getItem(lunarMonthWheel.getCurrentItem());
		int month = CalendarUtils.lunarMonthNumber(label);
		String solar = CalendarUtils.lunarToSolar(year, month, lunarDayWheel.getCurrentItem() + 1);
		// lunarToSolar gets only the month number, so a leap label's result goes with that
		// ordinary month's length to applyLeapMonth.
		if (label.contains("闰")) {
			solar = CalendarUtils.applyLeapMonth(solar, CalendarUtils.monthDays(year, month));
		}
		String[] fields = solar.split("-");
		gregYearWheel.setCurrentItem(CalendarUtils.parseInt(fields[0]) - startYear);
		gregMonthWheel.setCurrentItem(CalendarUtils.parseInt(fields[1]) - 1);
		// Resizing first lets the next line set a day index that fits the new month.
		changeBirthday(gregYearWheel, gregMonthWheel, gregDayWheel);
		gregDayWheel.setCurrentItem(CalendarUtils.parseInt(fields[2]) - 1);
	}

	/**
	 * 农历月名中的月数；闰月返回 0
	 */
	int parseLeapMonth(String label) {
		if (label.contains("闰")) {
			return 0;
		}
		return CalendarUtils.lunarMonthNumber(label);
	}

	/**
	 * 一年的农历月名，leap 为闰月月份(0 为无闰月)，闰月排在同名月之后
	 */
	List<String> monthOptions(int leap) {
		List<String> options = new ArrayList<String>();
		for (int i = 0; i < monthNames.length; i++) {
			options.add(monthNames[i]);
			// i + 1 is the month number, so the leap entry follows its ordinary month; leap 0
			// never matches, leaving 12 entries.
			if (i + 1 == leap) {
				options.add("闰" + monthNames[i]);
			}
		}
		return options;
	}

	String[] toDisplayOptions(List<String> options) {
		return options.toArray(new String[options.size()]);
	}
}
