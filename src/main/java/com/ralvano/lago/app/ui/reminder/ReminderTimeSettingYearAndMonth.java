/*
 * Lets the user pick a reminder date on a month calendar and an hour and minute on two wheels,
 * then returns the choice to the caller as an activity result. setupPage reads the entry type,
 * preset time and calendar type from the intent and fixes selectedCalendar and displayCalendar. It
 * then runs updateHeader, initFlipper (which calls rebuildGrids) and refreshGrids in that order.
 * The month-cycle entry builds one grid pinned to January 2014. The year-cycle entry builds
 * current, next and previous grids in a ViewFlipper that the arrow buttons step through. The click
 * handler and onActivityResult update and read the shared selection, display calendar and
 * adapters.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CalendarType;
import com.ralvano.lago.app.enums.LongCycle;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.calendar.CalendarGridView;
import com.ralvano.lago.app.ui.calendar.LunarCalendarAdapter;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.wheel.LucencyWheelView;

import java.util.Calendar;
import java.util.Date;

public class ReminderTimeSettingYearAndMonth extends BaseActivity implements View.OnTouchListener{

	
	ImageView leftArrow;
	
	ImageView rightArrow;
	
	TextView dateLabel;
	
	RelativeLayout calendarContainer;
	
	LucencyWheelView hourWheel;
	
	LucencyWheelView minuteWheel;
	
	TextView titleView;
	
	TextView rightButton;
	
	LinearLayout switchLayout;
	
	Button lunarButton;
	
	Button gregorianButton;
	
	LinearLayout messageLayout;
	
	GridView currentMonthGrid;
	
	TextView backButton;
	

	GestureDetector gestureDetector = null;
	
	private GridView prevMonthGrid;
	private GridView nextMonthGrid;
	/**
	 * Month being shown. updateHeader rolls it back to a Monday and initFlipper resets it from
	 * selectedCalendar, so it does not always hold the first of a month.
	 */
	private Calendar displayCalendar = Calendar.getInstance();
	private Calendar limitCalendar = Calendar.getInstance();
	/**
	 * Zero-based month and full year copied from displayCalendar by updateHeader;
	 * showPreviousMonth and showNextMonth step these and write them back into displayCalendar.
	 */
	private int displayMonth = 0;
	private int displayYear = 0;
	/**
	 * Handed to setFirstDayOfWeek on the calendars; updateHeader's rollback likewise counts weeks
	 * from Monday.
	 */
	private int firstDayOfWeek = Calendar.MONDAY;

	LunarCalendarAdapter currentMonthAdapter;
	LunarCalendarAdapter prevMonthAdapter;
	LunarCalendarAdapter nextMonthAdapter;
	Animation slideLeftInAnimation;
	Animation slideLeftOutAnimation;
	Animation slideRightInAnimation;
	Animation slideRightOutAnimation;
	ViewFlipper viewFlipper;

	
	/**
	 * Holds either the month-cycle or the year-cycle code; layout visibility, the grid count, the
	 * animations and the gesture listener all branch on it.
	 */
	private int entryType;
	
	/**
	 * 选中的提醒时间
	 */
	Long selectedTime = Calendar.getInstance().getTimeInMillis();
	/**
	 * Calendar form of selectedTime. The adapters mark it as selected, and refreshGrids reads the
	 * wheels' hour and minute from it.
	 */
	Calendar selectedCalendar = Calendar.getInstance();
	
	/**
	 * Mirrors of selectedCalendar's hour of day and minute, set in refreshGrids and used as the
	 * wheels' current items.
	 */
	int selectedHour = 0;

	int selectedMinute = 0;
	
	/**
	 * 1为阳历
	 */
	private int calendarType = 1;

	/**
	 * A single listener instance, built with this activity, is attached to all four slide
	 * animations in setupPage.
	 */
	Animation.AnimationListener animationListener = new AnimationFlipListener(
			this);
	
	/**
	 * The flipper is created before rebuildGrids runs because rebuildGrids adds its grids to it; a
	 * one-pixel separator is then laid out below the id the flipper carries.
	 */
	private void initFlipper(RelativeLayout root) {
		// Must set id, the separator line is positioned below it.
		viewFlipper = new ViewFlipper(this);
		viewFlipper.setId(55);

		//displayCalendar设当前时间
		if (selectedCalendar.getTimeInMillis() == 0) {
			// A zero selection counts as no selection, so the current moment is shown; otherwise
			// the selected moment is.
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());

			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}
		displayCalendar = displayCalendar;

		// Fill viewFlipper with the month grids.
		rebuildGrids();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		root.addView(viewFlipper, params);

		// One pixel tall and full width, coloured with the calendar background, and anchored below
		// id 55 through the BELOW rule.
		LinearLayout separtor = new LinearLayout(this);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lineParams.addRule(RelativeLayout.BELOW, 55);
		separtor.setBackgroundColor(getResources().getColor(
				R.color.calendar_background));
		root.addView(separtor, lineParams);
	}
	
	/**
	 * Pushes the selection and the displayed month into each existing adapter and redraws it, then
	 * turns the wheels to the selected hour and minute. In month-cycle mode only the current
	 * adapter exists, so the other two are skipped; the adapters must already have been created by
	 * rebuildGrids.
	 */
	private void refreshGrids() {

			currentMonthAdapter.setSelectedDate(selectedCalendar);
			currentMonthAdapter.setCurrentMonth(displayCalendar);
			currentMonthAdapter.notifyDataSetChanged();
		if (this.entryType != LongCycle.FROM_MONTH_CYCLE.code) {
			prevMonthAdapter.setSelectedDate(selectedCalendar);
			prevMonthAdapter.setCurrentMonth(displayCalendar);
			prevMonthAdapter.notifyDataSetChanged();

			nextMonthAdapter.setSelectedDate(selectedCalendar);
			nextMonthAdapter.setCurrentMonth(displayCalendar);
			nextMonthAdapter.notifyDataSetChanged();
		}

		selectedHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
		selectedMinute = selectedCalendar.get(Calendar.MINUTE);
		this.hourWheel.setCurrentItem(selectedHour);
		this.minuteWheel.setCurrentItem(selectedMinute);
	}
	
	/**
	 * Copies month and year into displayMonth and displayYear and writes the "yyyy-MM" label
	 * before moving displayCalendar, so the label names the original month even if the rollback
	 * crosses into the previous month.
	 */
	private void updateHeader() {
		// getTime forces Calendar to recompute its fields after earlier set calls, so the get
		// calls below read normalized values.
		displayCalendar.getTime();
		displayMonth = displayCalendar.get(Calendar.MONTH);
		displayYear = displayCalendar.get(Calendar.YEAR);
		
		String yearAndMonth = displayCalendar.get(Calendar.YEAR) + "-"
				+ CommonUtils.formatTwoDigits(displayCalendar.get(Calendar.MONTH) + 1);
		dateLabel.setText(yearAndMonth);

		// 回退到所在周的周一

		int firstDayPosition = displayCalendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (firstDayPosition < 0) {
			firstDayPosition = 6;
		}
		displayCalendar.add(Calendar.DAY_OF_WEEK, -firstDayPosition);
	}
	
	/**
	 * 重新构造日历网格
	 */
	final void rebuildGrids() {
	
		// Month-cycle mode needs only the current grid. The other mode also builds the
		// neighbouring months, and every grid gets this activity as touch listener so gestures
		// reach onTouch.
		if (this.entryType == LongCycle.FROM_MONTH_CYCLE.code) {
			createCurrentGrid();
			currentMonthGrid.setOnTouchListener(this);
		} else {
			createCurrentGrid();
			
			// Separate copies are used so that shifting them by a month leaves displayCalendar
			// untouched.
			Calendar prev = Calendar.getInstance();
			Calendar next = Calendar.getInstance();

			prev.setTime(displayCalendar.getTime());
			next.setTime(displayCalendar.getTime());

			prevMonthGrid = new CalendarGridView(this);
			prevMonthGrid.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// Calendar.add clamps the day to the target month's length, so a displayed 31 March
			// gives 28 or 29 February here and 30 April for the next grid.
			prev.add(Calendar.MONTH, -1);
			prevMonthAdapter = new LunarCalendarAdapter(this, prev);
			prevMonthGrid.setAdapter(prevMonthAdapter);
			prevMonthGrid.setId(55);

			nextMonthGrid = new CalendarGridView(this);
			nextMonthGrid.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			next.add(Calendar.MONTH, 1);
			nextMonthAdapter = new LunarCalendarAdapter(this, next);
			nextMonthGrid.setAdapter(nextMonthAdapter);
			nextMonthGrid.setId(55);
			
			currentMonthGrid.setOnTouchListener(this);
		    prevMonthGrid.setOnTouchListener(this);
		    nextMonthGrid.setOnTouchListener(this);
		}
		
		// Old grids are cleared so a repeated rebuild does not stack more children in the flipper.
		if(viewFlipper.getChildCount() !=0){
			viewFlipper.removeAllViews();
		}
		
		if (this.entryType == LongCycle.FROM_MONTH_CYCLE.code) {
			viewFlipper.addView(currentMonthGrid);
		} else {
			// The order is current, next, previous: showNext from the current grid reaches the
			// next month, and showPrevious wraps around to the last child, the previous month.
			viewFlipper.addView(currentMonthGrid);
			viewFlipper.addView(nextMonthGrid);
			viewFlipper.addView(prevMonthGrid);
		}

		// The label is written again from displayCalendar as it stands after the caller's reset.
		String yearAndMonth = displayCalendar.get(Calendar.YEAR) + "-"
				+ CommonUtils.formatTwoDigits(displayCalendar.get(Calendar.MONTH) + 1);
		dateLabel.setText(yearAndMonth);
	}
	
	/**
	 * The adapter gets its own copy of displayCalendar, and the transparent selector hides the
	 * GridView's default press highlight.
	 */
	private void createCurrentGrid(){
		Calendar cur = Calendar.getInstance();

		cur.setTime(displayCalendar.getTime());

		currentMonthGrid = new CalendarGridView(this);
		currentMonthGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		currentMonthAdapter = new LunarCalendarAdapter(this, cur);
		currentMonthGrid.setAdapter(currentMonthAdapter);
		currentMonthGrid.setId(55);
	}
	
	/**
	 * 切换到上一个月
	 */
	final void showPreviousMonth() {
		// Stepping back from January (0) gives -1, which wraps to December (11) of the year
		// before.
		displayMonth--;
		if (displayMonth == -1) {
			displayMonth = 11;
			displayYear--;
		}
		
		// The day is set to 1 before the month changes; otherwise, on a lenient calendar, a 31st
		// moved into February would roll over into March.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayMonth);
		displayCalendar.set(Calendar.YEAR, displayYear);

	}
	
	/**
	 * 切换到下一个月
	 */
	final void showNextMonth() {
		// Stepping past December (11) gives 12, which wraps to January (0) of the next year.
		displayMonth++;
		if (displayMonth == 12) {
			displayMonth = 0;
			displayYear++;
		}
		
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayMonth);
		displayCalendar.set(Calendar.YEAR, displayYear);
	}
	
	final void setupPage() {
		titleView.setText(R.string.reminder_create_custom_remind_time);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		
		// When no entry type is passed, month-cycle mode is used.
		if(this.getIntent().hasExtra("entryType")){
			entryType = this.getIntent().getExtras().getInt("entryType");
		} else {
			entryType = LongCycle.FROM_MONTH_CYCLE.code;
		}
		
		if(entryType == LongCycle.FROM_MONTH_CYCLE.code){
			switchLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.GONE);
		} else if (entryType == LongCycle.FROM_YEAR_CYCLE.code){
			switchLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
		}
		
		// When no preset time is passed, the current moment is used.
		if(this.getIntent().hasExtra("settedTime")){
			selectedTime = this.getIntent().getExtras().getLong("settedTime");
		} else {
			selectedTime = Calendar.getInstance().getTimeInMillis();
		}
		
		if (this.entryType == LongCycle.FROM_MONTH_CYCLE.code) {
			Calendar c = Calendar.getInstance();
			// Only the day of month, hour and minute are kept from the preset time: a preset on
			// the 17th at 08:30 becomes 17 January 2014, 08:30:00 for both the displayed and the
			// selected calendar.
			limitCalendar.set(2014, 0, c.get(Calendar.DAY_OF_MONTH), 0, 0);
			limitCalendar.setFirstDayOfWeek(firstDayOfWeek);
			
			c.setTimeInMillis(selectedTime);
			displayCalendar.set(2014, 0, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
			selectedCalendar.set(2014, 0, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
			selectedTime = selectedCalendar.getTimeInMillis();
			} else if(this.entryType == LongCycle.FROM_YEAR_CYCLE.code){
			// Year-cycle mode keeps the preset time whole, and only this mode reads the solar or
			// lunar choice from the intent.
			limitCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setTimeInMillis(selectedTime);
			selectedCalendar.setTimeInMillis(selectedTime);

			if (this.getIntent().hasExtra("isLunar")) {
				calendarType = this.getIntent().getExtras()
						.getInt("isLunar");
			}
		}
		
		// The wheels are reset before their new adapters are set, so state from an earlier setup
		// does not carry over.
		hourWheel.reset();
		minuteWheel.reset();
		
		//小时
		hourWheel.setAdapter(new ReminderYearMonthWheelAdapter(this, this, 23, "%02d"));
		//分钟
		minuteWheel.setAdapter(new ReminderYearMonthWheelAdapter(this, this, 59, "%02d"));

		// The order matters: updateHeader fills displayMonth and displayYear, initFlipper creates
		// the adapters, and refreshGrids then needs those adapters.
		updateHeader();
		initFlipper(calendarContainer);
		refreshGrids();
		
		// Slide animations are loaded only outside month-cycle mode, where the flipper has more
		// than one grid to move between.
		if (!(entryType == (LongCycle.FROM_MONTH_CYCLE.code))) {
			// Init resource references.
			slideLeftInAnimation = AnimationUtils.loadAnimation(this,
					R.anim.slide_left_in);
			slideLeftOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.slide_left_out);
			slideRightInAnimation = AnimationUtils.loadAnimation(this,
					R.anim.slide_right_in);
			slideRightOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.slide_right_out);

			slideLeftInAnimation.setAnimationListener(animationListener);
			slideLeftOutAnimation.setAnimationListener(animationListener);
			slideRightInAnimation.setAnimationListener(animationListener);
			slideRightOutAnimation.setAnimationListener(animationListener);
		}
		
		hourWheel.setOnValueChangedListener(new ReminderYearMonthHourListener(this));
		minuteWheel.setOnValueChangedListener(new ReminderYearMonthMinuteListener(this));
		
		// Month-cycle mode gets a tap listener and the other mode a gesture listener; onTouch
		// forwards every grid touch to whichever detector is set here.
		if (entryType == LongCycle.FROM_MONTH_CYCLE.code) {
			gestureDetector = new GestureDetector(this, new ReminderYearMonthTapListener(this));
		} else {
			gestureDetector = new GestureDetector(this, new ReminderYearMonthGestureListener(this));
		}
		
		// The selected background goes to the solar or the lunar button to match calendarType,
		// whether that value is the default or came from the intent.
		if (calendarType == CalendarType.SOLAR.value) {
			gregorianButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);
			lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
		} else if (calendarType == CalendarType.LUNAR.value) {
			gregorianButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
			lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);
		}
	}
	
	/**
	 * Handles every bound click by view id; the confirm branch builds the result the caller
	 * receives.
	 */
	final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			Intent intent = new Intent();
			// The position extra comes from the incoming intent and is passed back unchanged
			// alongside the chosen millis.
			intent.putExtra("position", this.getIntent().getExtras().getInt("position"));
			intent.putExtra("date", selectedTime);
			
			// Only year-cycle results carry the calendar type and the leap-month flag.
			if(entryType == LongCycle.FROM_YEAR_CYCLE.code){
				intent.putExtra("isLunar", calendarType);
				
				if (calendarType == CalendarType.LUNAR.value) {
					// The date is formatted and split on "-". Only an exact three-part split is
					// converted to lunar; any other split leaves leapMonth false.
					String checkTime = CommonUtils.formatDate(new Date(selectedTime));
					String[] time = checkTime.split("-");
					
					boolean leapMonth = false;
					if (time.length == 3) {
						// 第7项非0表示闰月
						leapMonth = CalendarUtils
								.solarToLunar(CalendarUtils.parseField(time[0]),
										CalendarUtils.parseField(time[1]),
										CalendarUtils.parseField(time[2]))[6] != 0L;
					}
					// A lunar date adds isLeap only when it falls in a leap month, while a solar
					// date always adds it with the NO value.
					if (leapMonth) {
						intent.putExtra("isLeap", YesNo.YES.value);
					}
				} else {
					intent.putExtra("isLeap", YesNo.NO.value);
				}
				
			}
			
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.iv_left_img_year_month:
	        // The flipper animates to its previous child, then displayMonth and displayYear step
	        // back; the grids are not rebuilt on this path.
	        viewFlipper.setInAnimation(slideRightInAnimation);
	        viewFlipper.setOutAnimation(slideRightOutAnimation);
	        viewFlipper.showPrevious();
			showPreviousMonth();
			break;
		case R.id.tv_reminder_day_message_year_month:
			// Request code 1 routes the dialog's answer to onActivityResult.
			Intent i = new Intent(this, RemindTimeSelectYearDialog_.class);
			i.putExtra("time", selectedTime);
			startActivityForResult(i, 1);
			break;
		case R.id.iv_right_img_year_month:
	        // Mirror of the left arrow: the flipper moves to its next child, then the month steps
	        // forward.
	        viewFlipper.setInAnimation(slideLeftInAnimation);
	        viewFlipper.setOutAnimation(slideLeftOutAnimation);
	        viewFlipper.showNext();
			showNextMonth();
			break;
		case R.id.bt_reminder_date_gregorian_year_month:
			gregorianButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);
			lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
			calendarType = 1;
			break;
		case R.id.bt_reminder_date_lunar_year_month:
			gregorianButton
					.setBackgroundResource(R.drawable.remind_time_setting_normal);
			lunarButton
					.setBackgroundResource(R.drawable.remind_time_setting_sellected);
			// Stores 2 for lunar, alongside the 1 that marks solar.
			calendarType = 2;
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The date dialog's "time" resets the selected, shown and limit calendars, then the
		// header and the grids in the existing flipper are rebuilt.
		if (resultCode == RESULT_OK
				&& requestCode == 1) {
			// A missing data intent leaves the selection and the grids unchanged.
			if (data != null) {
				selectedTime  = data.getExtras().getLong("time");

				selectedCalendar.setTimeInMillis(selectedTime);
				displayCalendar.setTimeInMillis(selectedTime);
				limitCalendar.setTimeInMillis(selectedTime);
				
				updateHeader();
				// updateHeader moved displayCalendar back to a Monday, so it is reset here before
				// the grids are rebuilt; a returned time of 0 falls back to the current moment.
				displayCalendar.setTimeInMillis(selectedTime == 0 ? System.currentTimeMillis() : selectedTime);
				rebuildGrids();
				refreshGrids();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // The detector's verdict is returned: true consumes the touch, and false lets the grid
        // handle it as usual.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
	}

}
