/*
 * Activity for picking one date and time: the begin or the end of a span, chosen by the entryType
 * extra. A ViewFlipper holds three calendar grids for the previous, displayed and next month.
 * Swipes on the grids go through a GestureDetector; its listener, like the arrow and wheel
 * listeners, receives this activity and works on its package-visible fields. Two wheels pick the
 * hour and minute. The static month-move helpers keep displayMonth, displayYear and
 * displayCalendar in step, and initGrids rebuilds the grids from displayCalendar.
 */
package com.ralvano.lago.app.ui.lago;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.calendar.CalendarAdapter;
import com.ralvano.lago.app.ui.calendar.CalendarGridView;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeSettingDetail extends BaseActivity implements OnTouchListener  {

	private TextView titleText;
	private Button backButton;
	private Button confirmButton;
	TextView timeText;
	private TextView timeTitleText;

	/**
	 * End and begin times from the intent, with seconds zeroed in onCreate. endTime stays null
	 * when the caller sent none.
	 */
	Long endTime = null;
	Long beginTime = null;
	/**
	 * Time chosen for the entry being edited. It stays null when editing an end that has no value
	 * yet.
	 */
	Long selectedTime = null;
	String entryType;
	GestureDetector gestureDetector = null;

	/**
	 * Calendar for the month on show. The move helpers set it to day one and keep it in step with
	 * displayMonth and displayYear.
	 */
	Calendar displayCalendar = Calendar.getInstance();

	/**
	 * Day and time being picked. It starts at now, is set from the begin or end time in onCreate,
	 * and is passed to all three adapters as the selected date.
	 */
	Calendar selectedCalendar = Calendar.getInstance();
	private Calendar todayCalendar = Calendar.getInstance();

	/**
	 * Zero-based month from 0 to 11, as Calendar.MONTH uses; the move helpers wrap it at both
	 * ends.
	 */
	int displayMonth = 0;
	int displayYear = 0;
	/**
	 * Weeks start on Monday; this is applied to the today and display calendars.
	 */
	private int firstDayOfWeek = Calendar.MONDAY;

	private LucencyWheelView hourWheel;
	private LucencyWheelView minuteWheel;
	/**
	 * Hour (0 to 23) and minute (0 to 59) read from selectedCalendar and used to position the
	 * wheels.
	 */
	int selectedHour = 0;
	int selectedMinute = 0;

	CalendarAdapter currentMonthAdapter;
	CalendarAdapter previousMonthAdapter;
	CalendarAdapter nextMonthAdapter;

	private Button deleteButton;

	private OnClickListener buttonClickListener = new TimeDetailClickListener(
			this);
	private OnClickListener leftArrowClickListener = new PreviousDayClickListener(
			this);
	private OnClickListener rightArrowClickListener = new NextDayClickListener(
			this);
	private ImageView leftArrow;
	private ImageView rightArrow;

	private TextView dayMessageText;
	private RelativeLayout calendarLayout;
	ViewFlipper viewFlipper;
	private GridView previousGrid;
	GridView currentGrid;
	private GridView nextGrid;

	Animation slideLeftIn;
	Animation slideLeftOut;
	Animation slideRightIn;
	Animation slideRightOut;
	AnimationListener animationListener = new FlipAnimationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_setting_begin_time);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		confirmButton = (Button) findViewById(R.id.btn_right_btn);

		this.dayMessageText = (TextView) findViewById(R.id.day_message);
		this.calendarLayout = (RelativeLayout) findViewById(R.id.calendar_main);

		leftArrow = (ImageView) findViewById(R.id.left_img);
		rightArrow = (ImageView) findViewById(R.id.right_img);
		timeText = (TextView) findViewById(R.id.tv_setting_begin_time);
		timeTitleText = (TextView) findViewById(R.id.tv_setting_begin_time_title);

		this.hourWheel = (LucencyWheelView) findViewById(R.id.wv_hour);
		this.minuteWheel = (LucencyWheelView) findViewById(R.id.wv_minute);
		this.deleteButton = (Button) findViewById(R.id.bt_setting_time_delete_time);

		confirmButton.setText(R.string.ok);
		// Only the values begin and end are checked below. Any other value leaves the titles, the
		// time label and the delete button as the layout sets them.
		entryType = getIntent().getExtras().getString("entryType");

		// A missing beginTime extra gives 0 here.
		beginTime = getIntent().getExtras().getLong("beginTime");
		Date date = new Date(beginTime);
		date.setSeconds(0);
		beginTime = date.getTime();

		if (getIntent().getExtras().get("endTime") != null) {
			endTime = getIntent().getExtras().getLong("endTime");

			Date date2 = new Date(endTime);
			date2.setSeconds(0);
			endTime = date2.getTime();

		}

		// For begin, both calendars move to beginTime. For end, they move to endTime, or keep the
		// current time they were created with when there is no end.
		if (entryType.equals("begin")) {
			selectedCalendar.setTimeInMillis(beginTime);
			displayCalendar.setTimeInMillis(beginTime);
			selectedTime = beginTime;
		} else if (entryType.equals("end")) {
			if (endTime != null) {
				displayCalendar.setTimeInMillis(endTime);
				selectedCalendar.setTimeInMillis(endTime);
				 
				selectedTime = endTime;
			}
		}

		// Day one of the month is used to find which weekday the month starts on.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		Date date1 = displayCalendar.getTime();
		displayMonth = displayCalendar.get(Calendar.MONTH);
		displayYear = displayCalendar.get(Calendar.YEAR);

		String text = displayCalendar.get(Calendar.YEAR) + "-"
				+ CommonUtils.formatTwoDigits(displayCalendar.get(Calendar.MONTH) + 1);

		this.dayMessageText.setText(text);

		// Turns Calendar.DAY_OF_WEEK, where Sunday is 1, into a Monday-based offset. Monday (2)
		// gives 0, Wednesday (4) gives 2, and Sunday (1) gives -1, which becomes 6. Moving back
		// that many days reaches the Monday before day one.
		int first = displayCalendar.get(Calendar.DAY_OF_WEEK);
		first = first - 2;
		if (first < 0) {
			first = 6;
		}
		
		displayCalendar.add(Calendar.DAY_OF_WEEK, -first);

		RelativeLayout mainLayout = calendarLayout;
		// Id 55 lets the divider line below be placed under the flipper with RelativeLayout.BELOW.
		viewFlipper = new ViewFlipper(this);
		viewFlipper.setId(55);

		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		// A selected time of exactly 0, as when the begin extra was missing, falls back to the
		// current time. Otherwise the display calendar jumps to the selected time.
		if (selectedCalendar.getTimeInMillis() == 0) {
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
			displayMonth = displayCalendar.get(Calendar.MONTH);
			displayYear = displayCalendar.get(Calendar.YEAR);
		} else {
			displayCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}

		Calendar current = displayCalendar;

		// initGrids copies displayCalendar, so displayCalendar has to be set before this call.
		initGrids();

		LayoutParams lParams2 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mainLayout.addView(viewFlipper, lParams2);

		LinearLayout line = new LinearLayout(this);
		// A 1-pixel strip in the calendar background color serves as a divider under the grids.
		LayoutParams lParams1 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		lParams1.addRule(RelativeLayout.BELOW, 55);
		line.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		mainLayout.addView(line, lParams1);

		this.confirmButton.setVisibility(View.VISIBLE);

		// Only the end picker shows the delete button; the begin picker hides it.
		if (entryType.equals("end")) {
			timeTitleText.setText(R.string.lago_center_create_lago_setting_end_time_display);
			this.deleteButton.setVisibility(View.VISIBLE);
			this.titleText.setText(R.string.lago_center_create_lago_setting_end_time);
			if (endTime != null) {

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(endTime);
				this.showTime(calendar);

			}
		} else if (entryType.equals("begin")) {

			timeTitleText.setText(R.string.lago_center_create_lago_setting_begin_time_display);

			this.deleteButton.setVisibility(View.GONE);
			this.titleText.setText(R.string.lago_center_create_lago_setting_begin_time);
			if (beginTime != null) {

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(beginTime);
				this.showTime(calendar);

			}
		}

		// Each adapter gets the same selected date and display month, then is told to redraw.
		currentMonthAdapter.setSelectedDate(selectedCalendar);
		currentMonthAdapter.setCurrentMonth(displayCalendar);
		currentMonthAdapter.notifyDataSetChanged();

		previousMonthAdapter.setSelectedDate(selectedCalendar);
		previousMonthAdapter.setCurrentMonth(displayCalendar);
		previousMonthAdapter.notifyDataSetChanged();

		nextMonthAdapter.setSelectedDate(selectedCalendar);
		nextMonthAdapter.setCurrentMonth(displayCalendar);
		nextMonthAdapter.notifyDataSetChanged();

		// Wheels are reset before their adapters and positions are set. The adapters are built
		// with the upper values 23 and 59 and a two-digit label format.
		hourWheel.reset();
		minuteWheel.reset();
		selectedHour = selectedCalendar.getTime().getHours();
		selectedMinute = selectedCalendar.getTime().getMinutes();

		hourWheel.setAdapter(new WheelTextAdapter(this, this, 23, "%02d"));
		minuteWheel.setAdapter(new WheelTextAdapter(this, this, 59, "%02d"));

		hourWheel.setCurrentItem(selectedHour);
		minuteWheel.setCurrentItem(selectedMinute);

		// For a begin entry, the time is rebuilt from the wheel values with seconds zeroed, so
		// beginTime and selectedTime agree with what the wheels show.
		if (entryType.equals("begin")) {
			Date date3 = new Date(beginTime);
			date3.setHours(selectedHour);
			date3.setMinutes(selectedMinute);
			date3.setSeconds(0);
			this.beginTime = date3.getTime();
			selectedTime = beginTime;
		}

		this.backButton.setOnClickListener(buttonClickListener);
		this.confirmButton.setOnClickListener(buttonClickListener);
		leftArrow.setOnClickListener(leftArrowClickListener);
		rightArrow.setOnClickListener(rightArrowClickListener);
		hourWheel.addListener(new HourWheelListener(this));

		minuteWheel.addListener(new MinuteWheelListener(this));

		this.deleteButton.setOnClickListener(buttonClickListener);

		// All four slides share one animation listener. The gesture detector is created last, and
		// grid touches reach it through onTouch.
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);
		gestureDetector = new GestureDetector(this, new TimeGestureListener(
				this));
	}

	/**
	 * Builds three grids from copies of displayCalendar: one month back, the same month and one
	 * month forward. Each has its own CalendarAdapter and uses this activity as its touch
	 * listener. Working on copies keeps the month shifts from changing displayCalendar.
	 */
	final void initGrids() {

		Calendar current = Calendar.getInstance();
		Calendar previous = Calendar.getInstance();
		Calendar next = Calendar.getInstance();

		previous.setTime(displayCalendar.getTime());
		current.setTime(displayCalendar.getTime());
		next.setTime(displayCalendar.getTime());

		previousGrid = new CalendarGridView(this);

		previousGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		previous.add(Calendar.MONTH, -1);
		this.previousMonthAdapter = new CalendarAdapter(this, previous);
		previousGrid.setAdapter(previousMonthAdapter);
		previousGrid.setId(55);

		this.currentGrid = new CalendarGridView(this);
		currentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		currentMonthAdapter = new CalendarAdapter(this, current);

		currentGrid.setAdapter(currentMonthAdapter);
		currentGrid.setId(55);

		nextGrid = new CalendarGridView(this);
		nextGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		next.add(Calendar.MONTH, +1);

		nextMonthAdapter = new CalendarAdapter(this, next);
		nextGrid.setAdapter(nextMonthAdapter);
		nextGrid.setId(55);

		currentGrid.setOnTouchListener(this);
		previousGrid.setOnTouchListener(this);
		nextGrid.setOnTouchListener(this);

		// Clearing first lets initGrids run again after a month change without stacking old grids
		// in the flipper.
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}
		// Child order is current, next, previous. The flipper shows child 0 first, moving forward
		// reaches next month, and moving back from 0 wraps to the last child, previous month.
		viewFlipper.addView(currentGrid);
		viewFlipper.addView(nextGrid);
		viewFlipper.addView(previousGrid);

		// The header reads year, a dash, then the month; Calendar.MONTH is zero-based, so 1 is
		// added before padding, and month 0 shows as 01.
		String text = displayCalendar.get(Calendar.YEAR) + "-"
				+ CommonUtils.formatTwoDigits(displayCalendar.get(Calendar.MONTH) + 1);
		this.dayMessageText.setText(text);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Static bridge that lets other classes refresh the time label; showTime itself is private.
	 */
	static void showSelectedTime(TimeSettingDetail detail, Calendar calendar) {
		detail.showTime(calendar);
	}

	/**
	 * Formats the calendar's date, hour and minute into the time label with a fixed pattern.
	 */
	private void showTime(Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日     HH:mm");
		timeText.setText(format.format(calendar.getTime()));
	}

	// moves the displayed month back by one, wrapping into the previous year
	static void moveToPreviousMonth(TimeSettingDetail detail) {
		// For example, displayMonth 0 becomes -1, so it wraps to 11 and displayYear drops by one.
		detail.displayMonth--;
		if (detail.displayMonth == -1) {
			detail.displayMonth = 11;
			detail.displayYear--;
		}
		// Day one is set before the month and year, so the change cannot run past the end of a
		// shorter month. Under lenient Calendar, day 31 set into a 30-day month would roll into
		// the month after it.
		detail.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		detail.displayCalendar.set(Calendar.MONTH, detail.displayMonth);
		detail.displayCalendar.set(Calendar.YEAR, detail.displayYear);
	}

	// moves the displayed month forward by one, wrapping into the next year
	static void moveToNextMonth(TimeSettingDetail detail) {
		// For example, 11 becomes 12, which wraps to 0, and displayYear goes up by one.
		detail.displayMonth++;
		if (detail.displayMonth == 12) {
			detail.displayMonth = 0;
			detail.displayYear++;
		}
		// As with the backward move, setting day one first keeps a day like 31 from rolling the
		// result into the month after the target.
		detail.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		detail.displayCalendar.set(Calendar.MONTH, detail.displayMonth);
		detail.displayCalendar.set(Calendar.YEAR, detail.displayYear);
	}

}
