/*
 * Lets the user pick a reminder date on a swipeable month calendar and a time on hour and minute
 * wheels for a given note, then saves it as a scheduled-time reminder. onCreate starts from the
 * CustomTime extra or the current time and replaces it with any stored schedule-time reminder for
 * the note; for a circulating event it also shows a repeat and time summary. It then builds three
 * month grids inside a ViewFlipper around calendar, marks alarmCalendar as selected and sets the
 * wheels. Separate listener classes handle the wheels, paging, swipes and OK/back; save runs a
 * background thread whose request body comes from buildRequestJson.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.RemindType;
import com.ralvano.lago.app.enums.TimeField;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.calendar.CalendarAdapter;
import com.ralvano.lago.app.ui.calendar.CalendarGridView;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.wheel.LucencyWheelView;
import com.ralvano.lago.app.wheel.NumericWheelAdapter;
import com.ralvano.lago.app.widget.UISwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间提醒-自定义提醒时间设置页面
 */
public class CustomAlarmTimeSetting extends BaseActivity implements View.OnTouchListener {
	private TextView titleView;
	private Button backButton;

	private Button rightButton;

	//时间控件
	TextView beginTimeText;
	private TextView beginTimeTitle;
	private LucencyWheelView hourWheel;
	private LucencyWheelView minuteWheel;
	
	//循环设置控件
	private RelativeLayout cycleTimeLayout;
	private TextView timeValueText;
	private TextView timeTypeText;
	UISwitchButton switchButton;
	// 类型
	private String eventType;

	/**
	 * All four slide animations share animationListener, which is notified as each one runs.
	 */
	Animation slideLeftInAnim;// 向左移入
	Animation slideLeftOutAnim;// 向左移出
	Animation slideRightInAnim;// 向右移入
	Animation slideRightOutAnim;// 向右移出

	ViewFlipper flipper;
	CalendarAdapter currentMonthAdapter;
	CalendarAdapter nextMonthAdapter;
	CalendarAdapter prevMonthAdapter;
	/**
	 * Chosen reminder time in epoch milliseconds, with seconds cleared in onCreate;
	 * buildRequestJson sends it as origintime.
	 */
	Long originTime = null;
	Long extraTime = null;
	GestureDetector gestureDetector = null;
	/**
	 * calendar is the month on display and is moved by the paging methods; alarmCalendar holds the
	 * selected date and time.
	 */
	Calendar calendar = Calendar.getInstance();//日历显示当前月 
	Calendar alarmCalendar = Calendar.getInstance();//日历显示选中时间
	private Calendar todayCalendar = Calendar.getInstance();//当前时间
	// 移入移出动画
	Animation.AnimationListener animationListener = new AnimationEndListener(this);
	
	/** 上一月按钮 */
	private ImageView leftImage;
	/** 下一月按钮 */
	private ImageView rightImage;
	/** 年月信息 */
	private TextView dayMessageText;
	private RelativeLayout calendarLayout;
	private GridView prevGrid;
	GridView currentGrid;
	private GridView nextGrid;
	
	/** 当前月份 */
	int month = 0;
	/** 当前年份 */
	int year = 0;
	/** 一周第一天显示时间 */
	private int firstDayOfWeek = Calendar.MONDAY;
	
	/**
	 * Hour and minute on the wheels, first taken from alarmCalendar in onCreate.
	 */
	int hour = 0;
	int minute = 0;
	
	/**
	 * Any dialog kept here is dismissed in onDestroy.
	 */
	Dialog dialog = null;
	
	// 传入的lago
	Note note = null;
	/**
	 * Reminders for this note and the current account, loaded from DraftDao in onCreate.
	 */
	private List<LagoMember> reminders = new ArrayList<LagoMember>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_setting_begin_time);

		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		rightButton = (Button) findViewById(R.id.btn_right_btn);
		dayMessageText = (TextView) findViewById(R.id.day_message);
		calendarLayout = (RelativeLayout) findViewById(R.id.calendar_main);
		leftImage = (ImageView) findViewById(R.id.left_img);
		rightImage = (ImageView) findViewById(R.id.right_img);
		beginTimeText = (TextView) findViewById(R.id.tv_setting_begin_time);
		beginTimeTitle = (TextView) findViewById(R.id.tv_setting_begin_time_title);
		hourWheel = (LucencyWheelView) findViewById(R.id.wv_hour);
		minuteWheel = (LucencyWheelView) findViewById(R.id.wv_minute);
		
		rightButton.setText(R.string.ok);
		cycleTimeLayout = (RelativeLayout) findViewById(R.id.rl_cycle_time_setting);
		timeTypeText = (TextView) findViewById(R.id.tv_time_type);
		timeValueText = (TextView) findViewById(R.id.tv_time_value);
		switchButton = (UISwitchButton) findViewById(R.id.sb_time);

		note = (Note) getIntent().getSerializableExtra("lago");
		// The note's cover holds its event type code, compared against EventType codes here and in
		// buildRequestJson.
		eventType = note.getCover();

		// fill date and time with values
		originTime = getIntent().getLongExtra("CustomTime", System.currentTimeMillis());//默认当前时间
		
		try {
			// Reads stored reminders by the note's record id, its update time as the party group
			// id and the logged-in party id. An AppException is only logged, leaving originTime as
			// read from the intent.
			DraftDao dao = DraftDao.getInstance(appContext);
			long recordId = note.getRecordId();
			long partyGroupId = note.getUpdateTime();
			long partyId = appContext.getPartyId();// current account
			reminders = dao.getReminders(this, recordId, partyGroupId, partyId, false);
			
			// The repeat summary row starts hidden and is shown only for a schedule-time reminder
			// on a circulating event.
			cycleTimeLayout.setVisibility(LinearLayout.GONE);
			switchButton.setChecked(true);
			// 有提醒时间设置提醒时间为提醒中的时间
			for (LagoMember reminder : reminders) {
				if (RemindType.SCHEDULE_TIME_REMIND.code.equals(reminder.getLagoState())) {
					// A stored schedule-time reminder takes priority over the CustomTime extra;
					// its confirm id is used as the time in milliseconds.
					originTime = reminder.getConfirmId();
					if (EventType.CIRCULATE_EVENT.code.equals(note.getCover())) {
						cycleTimeLayout.setVisibility(LinearLayout.VISIBLE);
						switchButton.setChecked(true);
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(originTime);
						StringBuffer valueStringBuffer = new StringBuffer();
						// The note's thumbnail holds the cycle type: daily gives "每天提醒", weekly
						// inserts the Chinese weekday of the reminder, and monthly the day of the
						// month, e.g. "每月15号提醒" for the 15th; any other code leaves the text
						// empty.
						if(CycleType.DAY_CYCLE.code.equals(note.getThumbnail())){
							valueStringBuffer.append("每天提醒");
						}else if(CycleType.WEEK_CYCLE.code.equals(note.getThumbnail())){
							valueStringBuffer.append("每周");
							valueStringBuffer.append(CommonUtils.getChineseWeekday(calendar.get(Calendar.DAY_OF_WEEK)));
							valueStringBuffer.append("提醒");
						}else if(CycleType.MONTH_CYCLE.code.equals(note.getThumbnail())){
							valueStringBuffer.append("每月");
							valueStringBuffer.append(calendar.get(Calendar.DAY_OF_MONTH));
							valueStringBuffer.append("号提醒");
						}
						timeTypeText.setText(valueStringBuffer.toString());
						
						StringBuffer timeStringBuffer = new StringBuffer();
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);
						// Both parts are zero-padded, so 7 h 5 min shows as 07:05.
						if (hour<10) {
							timeStringBuffer.append(0);
						}
						timeStringBuffer.append(hour).append(":");
						if (minute<10) {
							timeStringBuffer.append(0);
						}
						timeStringBuffer.append(minute);
						timeValueText.setText(timeStringBuffer.toString());
					}
				}
			}
		} catch (AppException e) {
			AppLogger.error("CustomAlarmTimeSetting", e.toString());
		}
		// alarmCalendar takes originTime before the seconds are cleared, so it still holds them.
		alarmCalendar.setTimeInMillis(originTime);
		// 秒数清零
		if(originTime!=null){
			Date date = new Date(originTime);
			date.setSeconds(0);
			originTime = date.getTime();
		}
		// calendar moves to the 1st of its month; the header gets year-month with the month
		// shifted from 0-based to 1-based, e.g. March shows as "-03".
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.getTime();
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		String month = new StringBuilder()
		.append(calendar.get(Calendar.YEAR)).append("-")
		.append(
				CommonUtils.formatTwoDigits(calendar
						.get(Calendar.MONTH) + 1)).toString();
		dayMessageText.setText(month);
		// Days back to Monday: DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so Monday gives 0,
		// Wednesday 2, and Sunday -1, which becomes 6.
		int i = calendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (i < 0) {
			i = 6;
		}
		calendar.add(Calendar.DAY_OF_WEEK, -i);
		
		// 设置日历信息控件
		calendarLayout = this.calendarLayout;
		flipper = new ViewFlipper(this);
		// Id 55 lets the divider added below sit under the flipper through RelativeLayout.BELOW.
		flipper.setId(55);
		
		//日历处理
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		
		// A zero alarm time falls back to now; either way calendar is reset to that moment, so the
		// grids open on the month holding the selected date.
		if (alarmCalendar.getTimeInMillis() == 0) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {// 起始时间
			calendar.setTimeInMillis(alarmCalendar.getTimeInMillis());
			calendar.setFirstDayOfWeek(firstDayOfWeek);
		}
		this.month = calendar.get(Calendar.MONTH);
		this.year = calendar.get(Calendar.YEAR);
		// month and year are synced with calendar before the grids are built, because the paging
		// methods step from these fields.
		initCalendar();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		calendarLayout.addView(flipper, params);
		LinearLayout main = new LinearLayout(this);
		RelativeLayout.LayoutParams lineParams=
			 new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,1);
			 lineParams.addRule(RelativeLayout.BELOW, 55);
			 main.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		calendarLayout.addView(main, lineParams);
		rightButton.setVisibility(View.VISIBLE);
		beginTimeTitle.setVisibility(View.GONE);
		titleView.setText(R.string.lago_center_remind_setting_custom_alarm_setting);
		

		if (originTime != null) {
			beginTimeText.setText(CommonUtils.formatDateMinute(new Date(originTime)));
			// The selected date is marked in all three grids so it stays highlighted whichever
			// month is flipped to.
			currentMonthAdapter.setSelectedDate(alarmCalendar);
			currentMonthAdapter.setCurrentMonth(calendar);
			currentMonthAdapter.notifyDataSetChanged();
			prevMonthAdapter.setSelectedDate(alarmCalendar);
			prevMonthAdapter.setCurrentMonth(calendar);
			prevMonthAdapter.notifyDataSetChanged();
			nextMonthAdapter.setSelectedDate(alarmCalendar);
			nextMonthAdapter.setCurrentMonth(calendar);
			nextMonthAdapter.notifyDataSetChanged();

			// fill initial data
			hourWheel.reset();
			minuteWheel.reset();

			// set current time
			hour = alarmCalendar.getTime().getHours();
			minute = alarmCalendar.getTime().getMinutes();

			// Items run 0–23 and 0–59, so an item index equals the hour or minute it shows.
			hourWheel.setAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
			minuteWheel.setAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));

			hourWheel.setCurrentItem(hour);
			minuteWheel.setCurrentItem(minute);
		}

		backButton.setOnClickListener(okCancelClickListener);
		rightButton.setOnClickListener(okCancelClickListener);
		leftImage.setOnClickListener(prevClickListener);
		rightImage.setOnClickListener(nextClickListener);
		
		// The wheel listeners are added after setCurrentItem, so the initial positioning is not
		// reported to them.
		hourWheel.addListener(new CustomAlarmTimeHourWheelListener(this));
		minuteWheel.addListener(new CustomAlarmTimeMinuteWheelListener(this));

		slideLeftInAnim = AnimationUtils.loadAnimation(this,R.anim.slide_left_in);
		slideLeftOutAnim = AnimationUtils.loadAnimation(this,R.anim.slide_left_out);
		slideRightInAnim = AnimationUtils.loadAnimation(this,R.anim.slide_right_in);
		slideRightOutAnim = AnimationUtils.loadAnimation(this,R.anim.slide_right_out);

		slideLeftInAnim.setAnimationListener(animationListener);
		slideLeftOutAnim.setAnimationListener(animationListener);
		slideRightInAnim.setAnimationListener(animationListener);
		slideRightOutAnim.setAnimationListener(animationListener);
		
		// Touches on the three grids reach this detector through onTouch.
		gestureDetector = new GestureDetector(this, new AlarmGestureListener(this));

	}

	/**
	 * 初始化日历信息
	 */
	final void initCalendar() {

		// Each grid gets its own copy of calendar, with the previous and next copies shifted by
		// one month, so building them leaves the shared calendar unchanged.
		Calendar prevCal = Calendar.getInstance();
		Calendar currentCal = Calendar.getInstance();
		Calendar nextCal = Calendar.getInstance();

		prevCal.setTime(calendar.getTime());
		currentCal.setTime(calendar.getTime());
		nextCal.setTime(calendar.getTime());

		// 上个月
		prevGrid = new CalendarGridView(this);
		prevGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		prevCal.add(Calendar.MONTH, -1);
		prevMonthAdapter = new CalendarAdapter(this, prevCal);
		prevGrid.setAdapter(prevMonthAdapter);
		prevGrid.setId(55);
		// 当前月
		currentGrid = new CalendarGridView(this);
		currentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		currentMonthAdapter = new CalendarAdapter(this, currentCal);
		currentGrid.setAdapter(currentMonthAdapter);
		currentGrid.setId(55);

		// 下个月
		nextGrid = new CalendarGridView(this);
		nextGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		nextCal.add(Calendar.MONTH, 1);
		nextMonthAdapter = new CalendarAdapter(this, nextCal);
		nextGrid.setAdapter(nextMonthAdapter);
		nextGrid.setId(55);

		currentGrid.setOnTouchListener(this);
		prevGrid.setOnTouchListener(this);
		nextGrid.setOnTouchListener(this);

		// Old grids are removed first, so a rebuild after paging leaves exactly three children.
		if (flipper.getChildCount() != 0)
			flipper.removeAllViews();

		// Order is current, next, prev: showing the next child moves forward a month, and stepping
		// back from the first child wraps to the last one, the previous month.
		flipper.addView(currentGrid);
		flipper.addView(nextGrid);
		flipper.addView(prevGrid);

		// The header is rebuilt here so it matches the month the grids were built from.
		String dateMessage = new StringBuilder()
				.append(calendar.get(Calendar.YEAR)).append("-")
				.append(
						CommonUtils.formatTwoDigits(calendar
						.get(Calendar.MONTH) + 1)).toString();
		dayMessageText.setText(dateMessage);
	}

	/**
	 * 切换到上个月
	 */
	static void moveToPreviousMonth(CustomAlarmTimeSetting setting) {
		// month is 0-based, so stepping back from January (0) gives -1, which wraps to December
		// (11) of the year before.
		setting.month--;
		if (setting.month == -1) {
			setting.month = 11;
			setting.year--;
		}
		// Day is set to 1 before the month so a day such as 31 cannot roll the lenient Calendar
		// into the following month; the grids are not rebuilt here.
		setting.calendar.set(Calendar.DAY_OF_MONTH, 1);
		setting.calendar.set(Calendar.MONTH, setting.month);
		setting.calendar.set(Calendar.YEAR, setting.year);
	}

	/**
	 * 切换到下个月
	 */
	static void moveToNextMonth(CustomAlarmTimeSetting setting) {
		// Stepping past December (11) wraps to January (0) of the next year.
		setting.month++;
		if (setting.month == 12) {
			setting.month = 0;
			setting.year++;
		}
		setting.calendar.set(Calendar.DAY_OF_MONTH, 1);
		setting.calendar.set(Calendar.MONTH, setting.month);
		setting.calendar.set(Calendar.YEAR, setting.year);
	}

	private View.OnClickListener okCancelClickListener = new CustomAlarmTimeClickListener(this);

	private View.OnClickListener prevClickListener = new PreviousViewClickListener(this);

	private View.OnClickListener nextClickListener = new NextViewClickListener(this);

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (dialog != null) {// 释放弹出框
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result tells the grid whether the touch was consumed.
		return gestureDetector.onTouchEvent(event);
	}

	protected final void save() {
		// The save runs on SaveRemindThread2 and reports back through a CustomAlarmTimeHandler
		// built with this activity.
		CustomAlarmTimeHandler handler = new CustomAlarmTimeHandler(this);
		SaveRemindThread2 thread = new SaveRemindThread2(this, handler);
		thread.start();
	}

	protected final String buildRequestJson() {
		// Builds a one-element JSON list describing the scheduled-time reminder for this note.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object>map = new HashMap<String , Object>();
		// Note fields map to request keys as follows: update time is the party group id, record id
		// the lago id, creator id the party id, cover the event type, thumbnail the cycle type,
		// and the category and group ids the from and to times.
		map.put("partyGroupId", note.getUpdateTime());
		map.put("lagoId", note.getRecordId());
		map.put("reminderType", RemindType.SCHEDULE_TIME_REMIND.code);
		map.put("reminderText",  "亲，别忘了:" + note.getLocation());
		map.put("origintime", originTime);
		
		// One-time events use the schedule time field and circulating ones the start time; any
		// other event type leaves originTimeType out of the map.
		if (eventType.equals(EventType.ONE_TIME_EVENT.code)) {
			map.put("originTimeType", TimeField.SCHEDULE_TIME.code);
		} else if (eventType.equals(EventType.CIRCULATE_EVENT.code)) {
			map.put("originTimeType", TimeField.START_TIME.code);
		}
		
		// The offset is fixed at 0 minutes.
		map.put("offsetMinute", 0);
		map.put("partyId", note.getCreatorId());
		map.put("eventType", note.getCover());
		map.put("cycleType", note.getThumbnail());
		map.put("fromtime", note.getCategoryId());
		map.put("totime", note.getGroupId());
		list.add(map);
		String json = list.size() > 0 ? JsonUtils.toJsonList(list) : null;
		return json;
	}

}
