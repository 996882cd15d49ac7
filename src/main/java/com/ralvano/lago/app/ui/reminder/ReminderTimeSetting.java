/*
 * Shows a reminder's date and time for editing and, on confirm, hands the choice back through
 * setResult. initData reads the caller's extras, fills the hour and minute wheels, and builds a
 * ViewFlipper of three month grids around displayCalendar, while settedCalendar and
 * settedTimeMillis hold the chosen moment. The arrow icons flip the grids and step displayMonth
 * and displayYear. Touches on the grids go to a GestureDetector. The cycle and year pickers are
 * separate activities whose results come back in onActivityResult, and the confirm button packs
 * the time, cycle and calendar type into the result intent.
 */
package com.ralvano.lago.app.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CalendarType;
import com.ralvano.lago.app.enums.CreateMode;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.calendar.CalendarGridView;
import com.ralvano.lago.app.ui.calendar.LunarCalendarAdapter;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the touch listener of all three month grids; onTouch forwards each event to
 * gestureDetector, which initData creates in the same pass that builds the grids.
 */
public class ReminderTimeSetting extends BaseActivity implements
		View.OnTouchListener {
	TextView titleView;

	TextView subTitleView;

	TextView confirmView;

	Button cycleButton;

	ImageView leftIcon;

	ImageView rightIcon;

	TextView monthLabel;

	RelativeLayout panelLayout;

	LucencyWheelView hourWheel;

	LucencyWheelView minuteWheel;

	LinearLayout yearPanel;

	ViewFlipper viewFlipper;

	RelativeLayout calendarContainer;

	Button solarButton;

	Button lunarButton;

	LinearLayout cycleOptionsPanel;
	FrameLayout frame;

	Animation slideLeftInAnim;
	// 左滑动出去
	Animation slideLeftOutAnim;
	// 右滑动进入
	Animation slideRightInAnim;
	// 右滑动出去
	Animation slideRightOutAnim;

	/**
	 * Stays null until near the end of initData.
	 */
	GestureDetector gestureDetector = null;

	/**
	 * The three grid fields are replaced by new views on each buildCalendarGrids call, showing the
	 * month before, at and after displayCalendar as it was at build time.
	 */
	GridView currentMonthGrid;

	private GridView prevMonthGrid;

	private GridView nextMonthGrid;

	// 选择提醒周期
	private static final int INTENT_PREFER_SETTING_DETAIL = 1;
	// 选择年
	private static final int INTENT_PREFER_YEAR = 2;

	/**
	 * One of the CreateMode codes, FROM_CUSTOM_CREATE when the caller sends no entryType extra; it
	 * decides which controls are shown and what the confirm button returns.
	 */
	private int entryType;

	/**
	 * Source of the grids and the month label; updateHeader shifts it back to a Monday after
	 * reading its month and year, and setupCalendarView resets it to settedCalendar's time.
	 */
	private Calendar displayCalendar = Calendar.getInstance();

	/**
	 * The chosen moment, set together with settedTimeMillis in initData and on a year result; the
	 * adapters receive it as the selected date.
	 */
	Calendar settedCalendar = Calendar.getInstance();

	private Calendar todayCalendar = Calendar.getInstance();

	/**
	 * Zero-based month as Calendar.MONTH counts it (0 is January); set with displayYear by
	 * updateHeader and stepped by the move methods.
	 */
	private int displayMonth = 0;

	private int displayYear = 0;

	private int firstDayOfWeek = Calendar.MONDAY;

	// 默认为1表示阳历，2表示农历
	private int calendarType = 1;

	/**
	 * Returned as the "date" extra; initData zeroes its seconds field.
	 */
	Long settedTimeMillis = Calendar.getInstance().getTimeInMillis();

	LunarCalendarAdapter currentMonthAdapter;
	LunarCalendarAdapter prevMonthAdapter;

	LunarCalendarAdapter nextMonthAdapter;

	/**
	 * Read from settedCalendar in initData and passed straight to setCurrentItem, so the hour lies
	 * in 0–23 and the minute in 0–59.
	 */
	int hour = 0;

	int minute = 0;
	/**
	 * A RepeatCycle code string, NO_CYCLE when the caller sends none.
	 */
	private String cycleType;
	/**
	 * One listener instance is shared by all four slide animations.
	 */
	Animation.AnimationListener animationListener = new ReminderTimeSettingAnimationListener(
			this);

	/**
	 * Fills the flipper with the three month grids. On the first call it also creates the flipper
	 * and a 1-pixel divider below it inside containerView. It is called again after a year is
	 * picked, so displayCalendar must already hold the new time.
	 */
	private void setupCalendarView(RelativeLayout containerView) {
		// The flipper is kept across calls, so a year-picker result refills the same flipper
		// instead of creating a second one.
		if (viewFlipper == null) {
			viewFlipper = new ViewFlipper(this);
		}
		// The divider added below uses RelativeLayout.BELOW with this same id, so both must stay
		// in step.
		viewFlipper.setId(55); // layout_id

		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		// A settedCalendar at the epoch (0 ms) falls back to the current time. Either branch
		// overwrites the Monday shift that updateHeader made.
		if (settedCalendar.getTimeInMillis() == 0) {
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(settedCalendar.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}

		this.displayCalendar = this.displayCalendar;

		// Grids are rebuilt on every call, but only the first call, when the flipper has no parent
		// yet, goes on to add the flipper and the divider to containerView.
		buildCalendarGrids();
		if (viewFlipper.getParent() != null) {
			return;
		}

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerView.addView(viewFlipper, params1);

		LinearLayout line = new LinearLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.BELOW, 55);
		line.setBackgroundColor(getResources().getColor(
				R.color.calendar_background));
		containerView.addView(line, params);
	}

	/**
	 * Gives each of the three adapters the same selected date and the same displayCalendar as
	 * current month, then redraws them; it must follow buildCalendarGrids so the newly created
	 * adapters are the ones updated.
	 */
	private void refreshAdapters() {
		currentMonthAdapter.setSelectedDate(settedCalendar);
		currentMonthAdapter.setCurrentMonth(displayCalendar);
		currentMonthAdapter.notifyDataSetChanged();

		prevMonthAdapter.setSelectedDate(settedCalendar);
		prevMonthAdapter.setCurrentMonth(displayCalendar);
		prevMonthAdapter.notifyDataSetChanged();

		nextMonthAdapter.setSelectedDate(settedCalendar);
		nextMonthAdapter.setCurrentMonth(displayCalendar);
		nextMonthAdapter.notifyDataSetChanged();
	}

	private void updateHeader() {
		displayCalendar.getTime();
		// Month and year are saved before the week shift at the end, which can move
		// displayCalendar into the previous month; moveToPreviousMonth and moveToNextMonth step
		// from these saved values.
		this.displayMonth = displayCalendar.get(Calendar.MONTH);
		this.displayYear = displayCalendar.get(Calendar.YEAR);

		StringBuffer textDate = new StringBuffer();
		textDate.append(displayCalendar.get(Calendar.YEAR)).append("-")
				.append(CommonUtils.formatTwoDigits(
						displayCalendar.get(Calendar.MONTH) + 1));

		monthLabel.setText(textDate.toString());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 2 gives the days since
		// Monday, and Sunday's -1 is mapped to 6. For a Wednesday (4) this gives 2, and the add
		// below moves back two days to Monday.
		int dayOfWeek = displayCalendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (dayOfWeek < 0)
			dayOfWeek = 6;
		displayCalendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
	}

	/**
	 * Sets the cycle button's text for a RepeatCycle code. Only YEAR_CYCLE shows yearPanel, and
	 * every matched code shows cycleOptionsPanel; a code that matches no branch leaves all views
	 * unchanged.
	 */
	private void applyCycleType(String paramString) {
		if (paramString.equals(RepeatCycle.NO_CYCLE.code)) {
			this.cycleButton
					.setText(R.string.reminder_create_reminder_cycle_one_time);
			yearPanel.setVisibility(View.GONE);
			cycleOptionsPanel.setVisibility(View.VISIBLE);
		} else if (paramString.equals(RepeatCycle.DAY_CYCLE.code)) {
			this.cycleButton
					.setText(R.string.reminder_create_reminder_cycle_by_day);
			yearPanel.setVisibility(View.GONE);
			cycleOptionsPanel.setVisibility(View.VISIBLE);
		} else if (paramString.equals(RepeatCycle.WEEK_CYCLE.code)) {
			this.cycleButton
					.setText(R.string.reminder_create_reminder_cycle_by_week);
			yearPanel.setVisibility(View.GONE);
			cycleOptionsPanel.setVisibility(View.VISIBLE);
		} else if (paramString.equals(RepeatCycle.WORK_DAY_CYCLE.code)) {
			this.cycleButton
					.setText(R.string.reminder_create_reminder_cycle_by_work_day);
			yearPanel.setVisibility(View.GONE);
			cycleOptionsPanel.setVisibility(View.VISIBLE);
		} else if (paramString.equals(RepeatCycle.MONTH_CYCLE.code)) {
			this.cycleButton
					.setText(R.string.reminder_create_reminder_cycle_by_month);
			yearPanel.setVisibility(View.GONE);
			cycleOptionsPanel.setVisibility(View.VISIBLE);
		} else if (paramString.equals(RepeatCycle.YEAR_CYCLE.code)) {
			this.cycleButton
					.setText(R.string.reminder_create_reminder_cycle_by_year);
			yearPanel.setVisibility(View.VISIBLE);
			cycleOptionsPanel.setVisibility(View.VISIBLE);
		}
	}

	final void buildCalendarGrids() {
		// Each grid gets its own Calendar copied from displayCalendar's time and moved by -1, 0 or
		// +1 month, so later changes to displayCalendar don't move the grids.
		Calendar prevMonthCal = Calendar.getInstance();
		Calendar currentMonthCal = Calendar.getInstance();
		Calendar nextMonthCal = Calendar.getInstance();

		prevMonthCal.setTime(displayCalendar.getTime());
		currentMonthCal.setTime(displayCalendar.getTime());
		nextMonthCal.setTime(displayCalendar.getTime());

		prevMonthGrid = new CalendarGridView(this);
		prevMonthGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		prevMonthCal.add(Calendar.MONTH, -1);
		prevMonthAdapter = new LunarCalendarAdapter(this, prevMonthCal);
		prevMonthGrid.setAdapter(prevMonthAdapter);
		prevMonthGrid.setId(55);

		currentMonthGrid = new CalendarGridView(this);
		currentMonthGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		currentMonthAdapter = new LunarCalendarAdapter(this, currentMonthCal);
		currentMonthGrid.setAdapter(currentMonthAdapter);
		currentMonthGrid.setId(55);

		nextMonthGrid = new CalendarGridView(this);
		nextMonthGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		nextMonthCal.add(Calendar.MONTH, 1);
		nextMonthAdapter = new LunarCalendarAdapter(this, nextMonthCal);
		nextMonthGrid.setAdapter(nextMonthAdapter);
		nextMonthGrid.setId(55);

		currentMonthGrid.setOnTouchListener(this);
		prevMonthGrid.setOnTouchListener(this);
		nextMonthGrid.setOnTouchListener(this);

		// Children are added as current, next, previous, so showNext from the current grid reaches
		// next month and showPrevious wraps around to the last child, the previous month.
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}
		viewFlipper.addView(currentMonthGrid);
		viewFlipper.addView(nextMonthGrid);
		viewFlipper.addView(prevMonthGrid);

		StringBuffer textDate = new StringBuffer();
		textDate.append(displayCalendar.get(Calendar.YEAR)).append("-")
				.append(CommonUtils.formatTwoDigits(
						displayCalendar.get(Calendar.MONTH) + 1));

		monthLabel.setText(textDate.toString());
	}

	/**
	 * Steps displayMonth and displayYear back one month with wraparound, e.g. month 0 of 2015
	 * becomes month 11 of 2014, and moves displayCalendar there. It relies on updateHeader having
	 * set both fields and does not rebuild the grids.
	 */
	final void moveToPreviousMonth() {
		displayMonth--;
		if (displayMonth == -1) {
			displayMonth = 11;
			displayYear--;
		}

		// The day is set to 1 before the month changes, so a date such as the 31st can't overflow
		// a shorter target month and roll into the month after it.
		displayCalendar.set(Calendar.DATE, 1);

		displayCalendar.set(Calendar.MONTH, displayMonth);
		displayCalendar.set(Calendar.YEAR, displayYear);

	}

	/**
	 * Mirrors moveToPreviousMonth: month 11 wraps to 0 and displayYear goes up by one.
	 */
	final void moveToNextMonth() {
		displayMonth++;
		if (displayMonth == 12) {
			displayMonth = 0;
			displayYear++;
		}

		displayCalendar.set(Calendar.DATE, 1);

		displayCalendar.set(Calendar.MONTH, displayMonth);
		displayCalendar.set(Calendar.YEAR, displayYear);

	}

	/**
	 * Needs the view fields bound first. The calendars must hold the chosen time before
	 * updateHeader and setupCalendarView read them, and setupCalendarView must create the adapters
	 * before refreshAdapters uses them.
	 */
	final void initData() {
		titleView.setText(R.string.reminder_create_custom_remind_time);
		confirmView.setVisibility(View.VISIBLE);
		confirmView.setText(R.string.ok);

		if (getIntent().hasExtra("entryType")) {
			entryType = getIntent().getExtras().getInt("entryType");
		} else {
			entryType = CreateMode.FROM_CUSTOM_CREATE.code;
		}

		if (getIntent().hasExtra("settedTime")) {
			settedTimeMillis = getIntent().getExtras().getLong("settedTime");
		} else {
			settedTimeMillis = Calendar.getInstance().getTimeInMillis();
		}

		if (getIntent().hasExtra("cycleType")) {
			cycleType = getIntent().getExtras().getString("cycleType");
		} else {
			cycleType = RepeatCycle.NO_CYCLE.code;
		}

		// Without this extra, calendarType keeps its default of 1, solar.
		if (getIntent().hasExtra("isLunar")) {
			calendarType = getIntent().getExtras().getInt("isLunar");
		}

		// Zeroes the seconds field, e.g. 10:15:42 becomes 10:15 with 0 seconds, before both
		// calendars take the value.
		Date date = new Date(settedTimeMillis);
		date.setSeconds(0);
		settedTimeMillis = date.getTime();
		displayCalendar.setTimeInMillis(settedTimeMillis);
		settedCalendar.setTimeInMillis(settedTimeMillis);

		hourWheel.addChangingListener(new ReminderTimeListener(this));
		minuteWheel.addChangingListener(new ReminderTimeSettingMinuteListener(this));

		hourWheel.initWheel();
		minuteWheel.initWheel();

		// setCurrentItem below uses the hour and minute values themselves as item positions on
		// these wheels.
		hourWheel.setViewAdapter(new ReminderTimeSettingWheelAdapter(this, this, 23, "%02d"));
		minuteWheel.setViewAdapter(new ReminderTimeSettingWheelAdapter(this, this, 59,
				"%02d"));

		hour = settedCalendar.getTime().getHours();
		minute = settedCalendar.getTime().getMinutes();
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
		updateHeader();

		setupCalendarView(calendarContainer);

		refreshAdapters();

		slideLeftInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		slideLeftOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		slideRightInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		slideRightOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		slideLeftInAnim.setAnimationListener(animationListener);
		slideLeftOutAnim.setAnimationListener(animationListener);
		slideRightInAnim.setAnimationListener(animationListener);
		slideRightOutAnim.setAnimationListener(animationListener);

		gestureDetector = new GestureDetector(this,
				new ReminderTimeSettingGestureListener(this));
		// Only custom creation shows the cycle button and applies cycleType. Template creation
		// also hides the frame, both other modes hide yearPanel, and any other entryType leaves
		// the layout as inflated.
		if (entryType == CreateMode.FROM_CUSTOM_CREATE.code) {
			cycleButton.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			applyCycleType(cycleType);
		} else if (entryType == CreateMode.FROM_TEMPLATE_CREATE.code) {
			cycleButton.setVisibility(View.INVISIBLE);
			yearPanel.setVisibility(View.GONE); // 模板生成隐藏
			frame.setVisibility(View.GONE);
		} else if (entryType == CreateMode.FROM_ONE_TIME_REMIND.code) {
			cycleButton.setVisibility(View.INVISIBLE);
			frame.setVisibility(View.VISIBLE);
			yearPanel.setVisibility(View.GONE); // 一次性提醒隐藏
		}
		// A calendarType equal to neither value leaves both button backgrounds as they are.
		if (this.calendarType == CalendarType.SOLAR.value) {
			solarButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);
			lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
		} else if (this.calendarType == CalendarType.LUNAR.value) {
			solarButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
			lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);

		}
	}

	final void onViewClick(final View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			// A one-time reminder returns only the time and the caller's position.
			if (entryType == CreateMode.FROM_ONE_TIME_REMIND.code) {
				Intent intent1 = new Intent();
				intent1.putExtra("date", settedTimeMillis);
				intent1.putExtra("position", getIntent().getExtras().getInt("position"));
				setResult(Activity.RESULT_OK, intent1);
				finish();
			} else {
				Intent intent = new Intent();
				// Template creation returns midnight of the chosen day, with hour, minute and
				// second set to zero.
				if (entryType == CreateMode.FROM_TEMPLATE_CREATE.code) {
					Calendar calTempCal = Calendar.getInstance();
					calTempCal.setTimeInMillis(settedTimeMillis);
					calTempCal.set(Calendar.HOUR_OF_DAY, 0);
					calTempCal.set(Calendar.MINUTE, 0);
					calTempCal.set(Calendar.SECOND, 0);
					intent.putExtra("date", calTempCal.getTimeInMillis());
				} else {
					intent.putExtra("date", settedTimeMillis);
				}
				intent.putExtra("cycleType", cycleType);
				intent.putExtra("isLunar", calendarType);

			
				// isLeap becomes YES only for a yearly lunar reminder whose date, formatted, split
				// on "-" into three parts and passed to CalendarUtils.solarToLunar, yields a
				// non-zero element at index 6; otherwise it stays NO.
				int leap =YesNo.NO.value;
				
				if (cycleType.equals(RepeatCycle.YEAR_CYCLE.code)
						&& this.calendarType==CalendarType.LUNAR.value){
					String[] solerArrays = CommonUtils.formatDate(new Date(settedTimeMillis)).split("-");
					if (solerArrays.length==3){
						long[] longs = CalendarUtils.solarToLunar(
						CalendarUtils.parseInt(solerArrays[0]), 
								CalendarUtils.parseInt(solerArrays[1]), 
								CalendarUtils.parseInt(solerArrays[2]));
					
						if (longs[6]!=0){
							leap =YesNo.YES.value;
						}
					}
				
				}
				intent.putExtra("isLeap",leap);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.iv_left_img:
			// The animations are set before showPrevious so that this flip uses them; the month
			// fields then move back one to match the grid now shown.
			viewFlipper.setInAnimation(slideRightInAnim);
			viewFlipper.setOutAnimation(slideRightOutAnim);
			viewFlipper.showPrevious();
			moveToPreviousMonth();
			break;
		case R.id.tv_reminder_day_message:
			// The picked time comes back under requestCode INTENT_PREFER_YEAR.
			Intent intent2 = new Intent(this, RemindTimeSelectYearDialog_.class);
			intent2.putExtra("time", settedTimeMillis);
			startActivityForResult(intent2, INTENT_PREFER_YEAR);
			break;
		case R.id.iv_right_img:
			viewFlipper.setInAnimation(slideLeftInAnim);
			viewFlipper.setOutAnimation(slideLeftOutAnim);
			viewFlipper.showNext();
			moveToNextMonth();
			break;
		case R.id.bt_reminder_date_gregorian: 
			this.solarButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);
			this.lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);

			// calendarType is only read when the result intent is built on confirm.
			this.calendarType = 1; // 选择阳历提醒

			break;
		case R.id.bt_reminder_date_lunar:
			this.solarButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
			this.lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);

			this.calendarType = 2; // 选择阴历提醒

			break;
		case R.id.bt_create_reminder_cycle_setting:
			Intent intent = new Intent(this, RemindCycleSetting_.class);
			this.startActivityForResult(intent , INTENT_PREFER_SETTING_DETAIL);

			break;
		
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK results carrying data change anything; a cancelled picker leaves all
		// state as it was.
		if (resultCode==Activity.RESULT_OK){
			 if (requestCode == INTENT_PREFER_SETTING_DETAIL){
				 if (data!=null){
					 cycleType=data.getExtras().getString("cycleType");
					 applyCycleType(cycleType);
				 }
			
				
			}else if (requestCode==INTENT_PREFER_YEAR){
				if(data!=null){
					
					// The returned time moves all three calendars, then the same updateHeader,
					// setupCalendarView and refreshAdapters sequence as initData runs;
					// setupCalendarView refills the existing flipper and sets todayCalendar back
					// to the current time.
					settedTimeMillis = data.getExtras().getLong("time");
					settedCalendar.setTimeInMillis(settedTimeMillis);
					this.displayCalendar.setTimeInMillis(settedTimeMillis);
					this.todayCalendar.setTimeInMillis(settedTimeMillis);
					
					updateHeader();

					setupCalendarView(calendarContainer);

					refreshAdapters();
				}
			}
				
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result lets any event it consumes stop there instead of
		// reaching the grid's own handling.
		return gestureDetector.onTouchEvent(event);
	}
}
