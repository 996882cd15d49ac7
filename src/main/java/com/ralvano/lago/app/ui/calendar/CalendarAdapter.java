/*
 * Supplies a 42-cell month grid for a GridView: buildDays fills the date list once at construction
 * from the Calendar passed in, and getView draws each date as a cell. Cells outside the displayed
 * month get a muted text colour. The selected date and today get their own backgrounds, with
 * selection taking precedence. setSelectedDate only swaps the reference, so new colours appear
 * once the grid redraws.
 */
package com.ralvano.lago.app.ui.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历的适配器
 * 
 */
public final class CalendarAdapter extends BaseAdapter {

	private Calendar currentMonth = Calendar.getInstance();// 日历显示的年月
	private Calendar selectedDate = Calendar.getInstance();// 日历选中的年月日
	private Calendar today = Calendar.getInstance();// 今天

	/**
	 * Calendar.MONTH value (0 to 11) recorded by buildDays before the start date is shifted back.
	 */
	private int displayedMonth = 0;

	private Activity activity;

	Resources resources;
	ArrayList<Date> days;

	public CalendarAdapter(Activity activity, Calendar currentMonth) {
		// The Calendar is stored without copying, and buildDays moves it with set and add, so the
		// caller's object ends 42 days past the first cell.
		this.currentMonth = currentMonth;
		this.activity = activity;
		resources = this.activity.getResources();
		days = buildDays();
	}

	/**
	 * Compares year, month and day of month only, so different times on the same day match.
	 */
	private static Boolean isSameDay(Date dt1, Date dt2) {
		if (dt1.getYear() == dt2.getYear() && dt1.getMonth() == dt2.getMonth()
				&& dt1.getDate() == dt2.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	private ArrayList<Date> buildDays() {
		// 日历中一共有 6 排天数, 每排 7 天. 总共 42 个格子
		currentMonth.set(Calendar.DAY_OF_MONTH, 1);
		displayedMonth = currentMonth.get(Calendar.MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so offset counts back to the
		// Monday on or before the 1st, with Sunday (-1) mapped to 6.
		int offset = currentMonth.get(Calendar.DAY_OF_WEEK) - 2;
		if (offset < 0)
			offset = 6;
		currentMonth.add(Calendar.DAY_OF_WEEK, -offset); // 第一排第一个日期格子,
															// 上个月有数字格子的日期

		currentMonth.add(Calendar.DAY_OF_MONTH, -1);
		// Example: if the 1st is a Wednesday (4), offset is 2, the shift lands on Monday and the
		// extra -1 on Sunday. If the 1st is a Sunday, the first row holds the previous week and
		// the 1st sits at index 7.
		ArrayList<Date> result = new ArrayList<Date>();
		for (int i = 1; i <= 42; i++) {
			// getTime returns a new Date on each pass, so the list holds 42 distinct consecutive
			// dates.
			result.add(currentMonth.getTime());
			currentMonth.add(Calendar.DAY_OF_MONTH, 1);// 增加一天
		}
		return result;
	}

	public final void setSelectedDate(Calendar c) {
		selectedDate = c;
	}

	public final void setCurrentMonth(Calendar c) {
		currentMonth = c;
	}

	@Override
	public final int getCount() {
		return days.size();
	}

	@Override
	public final Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 获得单个View的布局容器
		LinearLayout.LayoutParams calendarViewParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// A fresh cell is built on each call, with id 5000 + position for the cell and 500 +
		// position for its text.
		LinearLayout cellView = new LinearLayout(this.activity);
		cellView.setId(5000 + position);
		cellView.setGravity(Gravity.CENTER);
		cellView.setPadding(0, 12, 0, 12);
		cellView.setOrientation(LinearLayout.VERTICAL);
		cellView.setBackgroundColor(this.resources.getColor(R.color.white));

		// 根据 position 取出日期
		Date cellData = (Date) getItem(position);
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTime(cellData);
		int month = dateTime.get(Calendar.MONTH);

		// Replaces the white set above; the branches below may replace it again, with selection
		// checked before today.
		cellView.setBackgroundColor(this.resources
				.getColor(R.color.calendar_background));

		// 选中的日期
		if (isSameDay(this.selectedDate.getTime(), cellData)) {
			cellView.setBackgroundColor(this.resources
					.getColor(R.color.selection));
		} // 今天
		else if (isSameDay(this.today.getTime(), cellData)) {
			cellView.setBackgroundColor(this.resources
					.getColor(R.color.calendar_zhe_day));
		}

		// 公历
		TextView gridcell = new TextView(this.activity);
		gridcell.setGravity(Gravity.CENTER);
		gridcell.setTextSize(14);

		// Leading and trailing dates from neighbouring months are drawn in the noMonth colour.
		if (month == displayedMonth) {
			gridcell.setTextColor(this.resources.getColor(R.color.Text));
		} else {
			gridcell.setTextColor(this.resources.getColor(R.color.noMonth));
		}

		gridcell.setText(String.valueOf(cellData.getDate()));
		gridcell.setId(500 + position);
		// The tag carries the cell's Date, so it can be read back from the view.
		cellView.setTag(cellData);
		cellView.addView(gridcell, calendarViewParam);

		return cellView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
