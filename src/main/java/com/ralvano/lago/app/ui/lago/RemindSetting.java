/*
 * Lets the user pick reminders for one schedule entry, a Note passed in the Intent extras under
 * "lagoEntity". onCreate binds the views and reads the Note. It loads stored reminders through
 * DraftDao and builds begin and end adapters over interval arrays chosen by cycle type. It
 * restores any custom alarm, wires the listeners and starts LoadRemindsThread. Checked rows live
 * in beginSa and endSa, keyed by row index, and the custom alarm lives in customAlarmTime and
 * hasCustomAlarm. buildRemindPayload turns that state into a JSON list, and startRemindTask saves
 * it on a background thread whose results come back through RemindHandler.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.ReminderIntervals;
import com.ralvano.lago.app.enums.RemindType;
import com.ralvano.lago.app.enums.TimeField;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创作中心 日程 提醒设置
 */
public class RemindSetting extends BaseActivity {
	/**
	 * Tag passed to AppLogger.error for each failure this activity catches and logs.
	 */
	static final String logTag = RemindSetting.class.getSimpleName();
	private TextView titleV;
	private Button backB;
	private Button rightB;
	/**
	 * 拉钩开始时间布局标题
	 */
	private TextView beginTimeTitleT;
	private TextView beginTimeT;
	private TextView endTimeTitleT;
	private TextView endTimeT;
	ListView beginTimeLv;
	ListView endTimeLv;
	/**
	 * 无提醒
	 */
	private FrameLayout noRemindFl;
	ImageView noRemindIcon;

	private LinearLayout endTimeLayout;
	private String eventType;

	/**
	 * 自定时间
	 */
	FrameLayout customAlarmFl;
	ImageView customAlarmIv;
	FrameLayout customAlarmTimeFl;
	TextView customAlarmTimeTv;

	LoadingDialog loadingDialog;	
	ProgressBar progressBar;

	BeginRemindAdapter beginAdatper;
	EndRemindAdapter endAdatper;

	/**
	 * Checked state of begin-time rows by position; buildRemindPayload reads position i as an
	 * index into ReminderIntervals.ALL_INTERVALS.
	 */
	SparseBooleanArray beginSa = new SparseBooleanArray();
	/**
	 * Checked state of end-time rows by position; buildRemindPayload reads position i as an index
	 * into ReminderIntervals.INTERVALS_SEVEN.
	 */
	SparseBooleanArray endSa = new SparseBooleanArray();
	/**
	 * Filled from string resources in onCreate; buildTimeText appends dayStr, hourStr and
	 * minuteStr after each number, so those three must be loaded before any payload is built.
	 */
	String onTimeStr;
	String beforeStr;
	String dayStr;
	String hourStr;
	String minuteStr;

	/**
	 * Holds the entry's start and end times copied from the Note's categoryId and groupId; a null
	 * leave time hides the end-time row for one-time events.
	 */
	private LagoMember reminderInfo = new LagoMember();
	/**
	 * Reminders stored for this entry, shared by both adapters; stays an empty list if DraftDao
	 * throws.
	 */
	List<LagoMember> reminders = new ArrayList<LagoMember>();
	/**
	 * The entry being edited; its getters feed every payload map, e.g. updateTime becomes
	 * partyGroupId and recordId becomes lagoId.
	 */
	Note lagoEntity;

	boolean isEdited = false;
	/**
	 * Custom alarm time in epoch milliseconds, or null when no custom alarm is chosen.
	 */
	Long customAlarmTime = null;

	boolean hasCustomAlarm = false;// 是否有自定义时间
	/**
	 * True once a stored reminder exists or a custom time is picked; resetSelection clears it.
	 */
	boolean hasReminder = false;

	/**
	 * Splits an interval in minutes into days, hours and minutes, then wraps it in a phrase chosen
	 * by event type and remind type. For example, 1500 gives hours 25, minutes 0, then days 1 and
	 * hours 1, so a one-time begin reminder reads "拉钩还有1" + dayStr + "1" + hourStr + "就要开始了". An
	 * interval of 0 yields a fixed phrase with no numbers.
	 */
	private String buildTimeText(int timeInterval, String remind_type) {
		StringBuffer sb = new StringBuffer();
		int hours = timeInterval / 60;
		int minutes = timeInterval % 60;
		int days = hours / 24;
		hours = hours % 24;
		// oneTime Event
		if(eventType.equals(EventType.ONE_TIME_EVENT.code)) {
			// Any remind type other than the begin type, the custom-time type included, falls to
			// the end-time wording below.
			if(remind_type.equals(RemindType.BEGIN_TIME_REMIND.code)) {
				if (timeInterval == 0) {
					sb.append("拉钩开始了");
				} else {
					sb.append("拉钩还有");
					// Under one hour only minutes are shown, e.g. 45 gives "45" + minuteStr.
					if (days == 0 && hours == 0) {
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days == 0 && hours > 0 && minutes == 0) {
						sb.append(hours);
						sb.append(hourStr);
					} else if (days == 0 && hours > 0 && minutes > 0) {
						sb.append(hours);
						sb.append(hourStr);
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days > 0) {
						sb.append(days);
						sb.append(dayStr);
						// When days > 0 and hours == 0, minutes still appear if nonzero: 1450
						// gives 1 day, 0 hours, 10 minutes, so the text is "1" + dayStr + "10" +
						// minuteStr.
						if (hours > 0) {
							sb.append(hours);
							sb.append(hourStr);
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						} else {
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						}
					}
					sb.append("就要开始了");
				}
			} else {
				// End-time wording mirrors the begin branch, using 结束 in place of 开始.
				if (timeInterval == 0) {
					sb.append("拉钩结束了");
				} else {
					sb.append("拉钩还有");
					if (days == 0 && hours == 0) {
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days == 0 && hours > 0 && minutes == 0) {
						sb.append(hours);
						sb.append(hourStr);
					} else if (days == 0 && hours > 0 && minutes > 0) {
						sb.append(hours);
						sb.append(hourStr);
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days > 0) {
						sb.append(days);
						sb.append(dayStr);
						if (hours > 0) {
							sb.append(hours);
							sb.append(hourStr);
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						} else {
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						}
					}
					sb.append("就要结束了");
				}
			}
		} else if(eventType.equals(EventType.CIRCULATE_EVENT.code)) {
			// 循环事件
			if(remind_type.equals(RemindType.BEGIN_TIME_REMIND.code)) {
				if (timeInterval == 0) {
					sb.append("下次拉钩开始了");
				} else {
					sb.append("下次拉钩还有");
					if (days == 0 && hours == 0) {
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days == 0 && hours > 0 && minutes == 0) {
						sb.append(hours);
						sb.append(hourStr);
					} else if (days == 0 && hours > 0 && minutes > 0) {
						sb.append(hours);
						sb.append(hourStr);
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days > 0) {
						sb.append(days);
						sb.append(dayStr);
						if (hours > 0) {
							sb.append(hours);
							sb.append(hourStr);
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						} else {
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						}
					}
					sb.append("就要开始了");
				}
			} else {
				if (timeInterval == 0) {
					sb.append("本次拉钩结束了");
				} else {
					sb.append("下次拉钩还有");
					if (days == 0 && hours == 0) {
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days == 0 && hours > 0 && minutes == 0) {
						sb.append(hours);
						sb.append(hourStr);
					} else if (days == 0 && hours > 0 && minutes > 0) {
						sb.append(hours);
						sb.append(hourStr);
						sb.append(minutes);
						sb.append(minuteStr);
					} else if (days > 0) {
						sb.append(days);
						sb.append(dayStr);
						if (hours > 0) {
							sb.append(hours);
							sb.append(hourStr);
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						} else {
							if (minutes > 0) {
								sb.append(minutes);
								sb.append(minuteStr);
							}
						}
					}
					sb.append("就要结束了");
				}
			}
		}

		// Empty when eventType matches neither the one-time nor the recurring code.
		return sb.toString();
	}

	/**
	 * Sizes a ListView tall enough to show every row without scrolling: a 10 px base plus each
	 * row's measured height plus the dividers between rows. For example, 3 rows of 40 px with 1 px
	 * dividers give 10 + 120 + 2 = 132. Does nothing when no adapter is set.
	 */
	private static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int count = adapter.getCount();
			int height = 10;
			for (int i = 0; i < count; ++i) {
				View item = adapter.getView(i, null, listView);
				// A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height.
				item.measure(0, 0);
				height += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = height
					+ listView.getDividerHeight() * (adapter.getCount() - 1);
			listView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 启动提醒后台任务
	 */
	static void startRemindTask(RemindSetting setting) {
		// The handler is bound to this activity and passed into the thread, which starts at once;
		// the method returns without waiting for the save.
		RemindHandler handler = new RemindHandler(setting);
		new SaveRemindThread(setting, handler).start();
	}

	/**
	 * 根据模板编号读取通知模板
	 */
	private String loadMessageTemplate(String intersId) {
		// Starts from the default message resource, which is kept unless the stored item's image
		// bytes are non-empty and decode without error.
		String messageTemplate = getString(R.string.default_innermessage_content);
		
		LagoService lagoService = LagoService.getInstance(appContext);
		
		LagoItem interdtInters = lagoService.getLago(intersId);
		
		if(interdtInters.getImage().length > 0)
		{
			try {
				// The template text is stored as UTF-8 bytes in the item's image field; on a
				// decoding error the default stays.
				messageTemplate = new String(interdtInters.getImage(), "UTF-8");
			} catch (Exception e) {
				AppLogger.error(logTag, e.toString());
			}
		}
		
		return messageTemplate;
	}

	/**
	 * One listener instance handles the back, save, no-reminder and custom-alarm views.
	 */
	private View.OnClickListener clickListener = new RemindSettingClickListener(this);
	
	/**
	* 重置选择
	*/
	protected final void resetSelection(){
		// Returns the screen to the no-reminder state: the no-reminder icon is checked, the custom
		// alarm is cleared, and every begin and end row is unchecked.
		noRemindIcon.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.app_checked));
		customAlarmIv.setBackgroundResource(0);
		customAlarmTimeFl.setVisibility(View.GONE);
		customAlarmTime = null;
		hasReminder =  false;
		hasCustomAlarm = false;
		for (int i = 0; i < beginSa.size(); i++) {
			// Entries are set to false rather than removed, and notifyDataSetChanged makes the
			// lists redraw their check marks.
			beginSa.put(i, false);
		}
		beginAdatper.notifyDataSetChanged();
		for (int i = 0; i < endSa.size(); i++) {
			endSa.put(i, false);
		}
		endAdatper.notifyDataSetChanged();
	}
	/**
	* 创建提醒数据
	 */
	protected final String buildRemindPayload() {
		// to save reminder time list
		List<Map<String, Object>> savedList = new ArrayList<Map<String, Object>>();
		// Builds one map per chosen reminder, in a fixed order: the custom alarm first, then
		// checked begin rows, then checked end rows. For example, a custom alarm plus begin row 2
		// gives two maps: one with offsetMinute 0 and origintime set, and one with reminderIndex 2
		// and offsetMinute ALL_INTERVALS[2].
		Map<String, Object> temp;
		// custom time
		if(hasCustomAlarm){
			temp = new HashMap<String, Object>();
			temp.put("partyGroupId", lagoEntity.getUpdateTime());
			temp.put("lagoId", lagoEntity.getRecordId());
			temp.put("reminderType",RemindType.SCHEDULE_TIME_REMIND.code);
			temp.put("reminderText", "亲，别忘了:"+lagoEntity.getLocation());
			temp.put("origintime", customAlarmTime);
			
			// originTimeType depends on event type; for any other event type the key is left out
			// of the map.
			if(eventType.equals(EventType.ONE_TIME_EVENT.code)) {
				temp.put("originTimeType",TimeField.SCHEDULE_TIME.code);
			}
			else if(eventType.equals(EventType.CIRCULATE_EVENT.code)) {
				temp.put("originTimeType",TimeField.START_TIME.code);
			}

			temp.put("offsetMinute", 0);
			temp.put("partyId",lagoEntity.getCreateTime());
			temp.put("eventType",lagoEntity.getCover());
			temp.put("cycleType",lagoEntity.getThumbnail());
			temp.put("fromtime", lagoEntity.getCategoryId());
			temp.put("totime", lagoEntity.getGroupId());
			
			savedList.add(temp);
		}
		
		// begin time
		if(beginSa != null) {
			for (int i = 0; i < beginSa.size(); i++) {
				// A missing key reads as false, so only rows the user checked produce a map.
				if (beginSa.get(i)) {
					temp = new HashMap<String, Object>();
					temp.put("partyGroupId", lagoEntity.getUpdateTime());
					temp.put("lagoId", lagoEntity.getRecordId());
					temp.put("reminderType", RemindType.BEGIN_TIME_REMIND.code);
					temp.put("reminderIndex", i);
					// The same template is loaded for every checked row;
					// CommonUtils.replacePlaceholders fills the familyName, Lago_Subject and time
					// placeholders.
					String placeHolders = loadMessageTemplate("LAGO000031");
					AppLogger.writeLogFile(placeHolders);
					Map<String, String> paraMap = new HashMap<String, String>();
					paraMap.put("familyName", appContext.getCurrentFamilyName());
					AppLogger.writeLogFile(appContext.getCurrentFamilyName());
					paraMap.put("Lago_Subject", lagoEntity.getLocation());
					AppLogger.writeLogFile(lagoEntity.getLocation());
					// offsetMinute below uses the same interval value, so the message text and the
					// scheduled offset stay consistent.
					paraMap.put("time", buildTimeText(ReminderIntervals.ALL_INTERVALS[i],RemindType.BEGIN_TIME_REMIND.code));
					AppLogger.writeLogFile(buildTimeText(ReminderIntervals.ALL_INTERVALS[i],RemindType.BEGIN_TIME_REMIND.code));
					placeHolders = CommonUtils.replacePlaceholders(placeHolders, paraMap);
					AppLogger.writeLogFile(placeHolders);
					temp.put("reminderText",placeHolders);
					
					if(eventType.equals(EventType.ONE_TIME_EVENT.code)) {
						temp.put("originTimeType",TimeField.SCHEDULE_TIME.code);
					}
					else if(eventType.equals(EventType.CIRCULATE_EVENT.code)) {
						temp.put("originTimeType",TimeField.START_TIME.code);
					}
					
					temp.put("offsetMinute",ReminderIntervals.ALL_INTERVALS[i]);
					temp.put("partyId",lagoEntity.getCreateTime());
					temp.put("eventType",lagoEntity.getCover());
					temp.put("cycleType",lagoEntity.getThumbnail());
					temp.put("fromtime", lagoEntity.getCategoryId());
					temp.put("totime", lagoEntity.getGroupId());
					savedList.add(temp);
				}
			}
		}
		// End rows index INTERVALS_SEVEN; for recurring events their origin is the end time, not
		// the start time.
		if(endSa.size()>0){
			for (int i = 0; i < endSa.size(); i++) {
				if (endSa.get(i)) {
					temp = new HashMap<String, Object>();
					temp.put("partyGroupId", lagoEntity.getUpdateTime());
					temp.put("lagoId", lagoEntity.getRecordId());
					temp.put("reminderType", RemindType.END_TIME_REMIND.code);
					temp.put("reminderIndex", i);
					String placeHolders = loadMessageTemplate("LAGO000031");
					AppLogger.writeLogFile(placeHolders);
						
					Map<String, String> paraMap = new HashMap<String, String>();
					paraMap.put("familyName", appContext.getCurrentFamilyName());
					AppLogger.writeLogFile(appContext.getCurrentFamilyName());
					paraMap.put("Lago_Subject", lagoEntity.getLocation());
					AppLogger.writeLogFile(lagoEntity.getLocation());
					paraMap.put("time", buildTimeText(ReminderIntervals.INTERVALS_SEVEN[i], RemindType.END_TIME_REMIND.code));
					AppLogger.writeLogFile(buildTimeText(ReminderIntervals.INTERVALS_SEVEN[i], RemindType.END_TIME_REMIND.code));
					placeHolders = CommonUtils.replacePlaceholders(placeHolders, paraMap);
					AppLogger.writeLogFile(placeHolders);
					temp.put("reminderText",placeHolders);
					
					if(eventType.equals(EventType.ONE_TIME_EVENT.code)) {
						temp.put("originTimeType",TimeField.SCHEDULE_TIME.code);
					}
					else if(eventType.equals(EventType.CIRCULATE_EVENT.code)) {
						temp.put("originTimeType",TimeField.END_TIME.code);
					}
					
					
					temp.put("offsetMinute",ReminderIntervals.INTERVALS_SEVEN[i]);
					temp.put("partyId",lagoEntity.getCreateTime());
					temp.put("eventType",lagoEntity.getCover());
					temp.put("cycleType",lagoEntity.getThumbnail());
					temp.put("fromtime", lagoEntity.getCategoryId());
					temp.put("totime", lagoEntity.getGroupId());
					savedList.add(temp);
				}
			}
		}
		
		// Returns null when nothing is selected, so callers can tell "no reminders" apart from an
		// empty JSON list.
		return savedList.size() > 0 ? JsonUtils.toJsonList(savedList) : null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
			try {
				customAlarmTime = data.getExtras().getLong("CustomTime",
						Calendar.getInstance().getTimeInMillis());
				Drawable drawable = getResources().getDrawable(
						R.drawable.app_checked);
				drawable.setBounds(5, 5, 5, 5);
				customAlarmIv.setBackgroundDrawable(drawable);
				customAlarmFl.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shadow_up));
				customAlarmTimeFl.setVisibility(View.VISIBLE);
				customAlarmTimeTv.setText(CommonUtils
						.formatDateMinute(new Date(customAlarmTime)));
				hasReminder = true;
				noRemindIcon.setBackgroundResource(0);
				hasCustomAlarm =  true;
			} catch (Exception e) {
				AppLogger.error(logTag, e.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_remind_setting);

		titleV = (TextView) findViewById(R.id.tv_title_promtp);

		backB = (Button) findViewById(R.id.btn_back_btn);
		progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
		rightB = (Button) findViewById(R.id.btn_right_btn);
		beginTimeT = (TextView) findViewById(R.id.tv_remind_setting_begin_time);
		endTimeT = (TextView) findViewById(R.id.tv_remind_setting_end_time);
		beginTimeTitleT = (TextView) findViewById(R.id.tv_remind_setting_begin_time_title);
		endTimeTitleT = (TextView) findViewById(R.id.tv_remind_setting_end_time_title);
		beginTimeLv = (ListView) findViewById(R.id.lv_remind_setting_begin_time);
		endTimeLv = (ListView) findViewById(R.id.lv_remind_setting_end_time);
		noRemindFl = (FrameLayout) findViewById(R.id.fl_remind_setting_no_remind);
		noRemindIcon = (ImageView) findViewById(R.id.iv_remind_setting_no_remind_status);
		endTimeLayout = (LinearLayout)findViewById(R.id.ll_lago_remind_end_time);

		customAlarmFl = (FrameLayout) findViewById(R.id.fl_remind_setting_custom_alarm_status);
		customAlarmIv = (ImageView) findViewById(R.id.iv_remind_setting_custom_alarm_status);
		customAlarmTimeFl = (FrameLayout) findViewById(R.id.fl_display_custom_alarm_time);
		customAlarmTimeTv = (TextView) findViewById(R.id.tv_display_custom_alarm_time);
		titleV.setText(R.string.lago_center_alarm_setting);
		rightB.setVisibility(View.VISIBLE);
		rightB.setText(R.string.save);
		// Provisional value only; it is replaced by a stored custom time below or cleared to null
		// if none is found.
		customAlarmTime = Calendar.getInstance().getTimeInMillis();

		loadingDialog = new LoadingDialog(this);
		onTimeStr = getString(R.string.lago_center_remind_ontime);
		beforeStr = getString(R.string.lago_center_remind_forward);
		dayStr = getString(R.string.lago_center_remind_day);
		hourStr = getString(R.string.lago_center_remind_hour);
		minuteStr = getString(R.string.lago_center_remind_minute);

		Bundle extras = getIntent().getExtras();
		lagoEntity = (Note) extras.getSerializable("lagoEntity");
		eventType = lagoEntity.getCover();
		
		try {
			// On an AppException the failure is logged and reminders stays empty, so the screen
			// opens with no reminders.
			DraftDao draftDao = DraftDao.getInstance(appContext);
			reminders = draftDao.getReminders(RemindSetting.this,lagoEntity.getRecordId(),
					lagoEntity.getUpdateTime(), appContext.getPartyId(), false);
		} catch (AppException e) {
			AppLogger.error(logTag, e.toString());
		}
		// Both event types copy categoryId and groupId into reminderInfo; recurring events also
		// switch the titles to per-cycle wording.
		if(eventType.equals(EventType.ONE_TIME_EVENT.code)){
			if(lagoEntity.getCategoryId()!=null){
				reminderInfo.setJoinTime(lagoEntity.getCategoryId());
			}
			if(lagoEntity.getGroupId()!=null){
				reminderInfo.setLeaveTime(lagoEntity.getGroupId());
			}else{
				reminderInfo.setLeaveTime(null);
			}
		}else if(eventType.equals(EventType.CIRCULATE_EVENT.code)){
			
			beginTimeTitleT.setText(R.string.lago_center_remind_setting_every_cycle_begin_time);
			endTimeTitleT.setText(R.string.lago_center_remind_setting_every_cycle_end_time);
			
			if(lagoEntity.getCategoryId()!=null){
				reminderInfo.setJoinTime(lagoEntity.getCategoryId());
			}
			if(lagoEntity.getGroupId()!=null){
				reminderInfo.setLeaveTime(lagoEntity.getGroupId());
			}else{
				reminderInfo.setLeaveTime(null);
			}
		}
		
		// Only one-time events show concrete start and end dates; the end row is hidden when there
		// is no leave time.
		if(eventType.equals(EventType.ONE_TIME_EVENT.code)){
			if (reminderInfo.getJoinTime() != null) {				
				beginTimeT.setText(CommonUtils.formatDateMinute(new Date(lagoEntity.getCategoryId())));
			}
			if (reminderInfo.getLeaveTime() != null) {				
				endTimeLayout.setVisibility(View.VISIBLE);
				endTimeT.setText(CommonUtils.formatDateMinute(new Date(reminderInfo.getLeaveTime())));
			} else {
				endTimeLayout.setVisibility(View.GONE);
			}
		}else if(eventType.equals(EventType.CIRCULATE_EVENT.code)){
						
		}
		
		// The no-reminder icon is checked only when nothing is stored for this entry.
		if (reminders.size() == 0) {
			noRemindIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.app_checked));
			hasReminder = false;
		} else {
			noRemindIcon.setBackgroundDrawable(null);
			hasReminder = true;
		}
		
		// Calling equals on the constant tolerates a null thumbnail. Daily cycles get the shorter
		// interval arrays; every other cycle gets ALL_INTERVALS and INTERVALS_SEVEN.
		if(CycleType.DAY_CYCLE.code.equals(lagoEntity.getThumbnail())){
			beginAdatper = new BeginRemindAdapter(this,
                    ReminderIntervals.INTERVALS_SHORT, reminders);
			endAdatper = new EndRemindAdapter(this, 
					ReminderIntervals.INTERVALS_FIVE, reminders);
		}
		else
		{
			beginAdatper = new BeginRemindAdapter(this,
				ReminderIntervals.ALL_INTERVALS, reminders);
		endAdatper = new EndRemindAdapter(this, ReminderIntervals.INTERVALS_SEVEN,
				reminders);
		}
				
		// A transparent selector suppresses the default row highlight, so only the adapters' check
		// marks show selection.
		beginTimeLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		beginTimeLv.setAdapter(beginAdatper);
		endTimeLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		endTimeLv.setAdapter(endAdatper);
		// Must run after setAdapter, since setListViewHeight returns without resizing when no
		// adapter is set.
		setListViewHeight(beginTimeLv);
		setListViewHeight(endTimeLv);
		
		boolean hasAlarmTime = false;
		// The first stored reminder whose lagoState is the custom-time type restores the custom
		// alarm; its confirmId holds the time in milliseconds.
		for (LagoMember element : reminders) {
			LagoMember reminder = element;
			if (RemindType.SCHEDULE_TIME_REMIND.code.equals(
					reminder.getLagoState())) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.app_checked);
				drawable.setBounds(5, 5, 5, 5);
				customAlarmIv.setBackgroundDrawable(drawable);
				customAlarmFl.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shadow_up));
				customAlarmTimeFl.setVisibility(View.VISIBLE);
				if (reminder.getConfirmId() != null) {
					customAlarmTimeTv
							.setText(CommonUtils.formatDateMinute(new Date(
									reminder.getConfirmId())));
					customAlarmTime = reminder.getConfirmId();
				}
				hasCustomAlarm = true;
				hasAlarmTime = true;
				break;
			}
		}
		// With no stored custom reminder, the custom row is cleared and customAlarmTime goes from
		// the provisional current time to null.
		if (!hasAlarmTime) {
			customAlarmIv.setBackgroundResource(0);
			customAlarmTimeFl.setVisibility(View.GONE);
			customAlarmTime = null;
		}
		backB.setOnClickListener(clickListener);
		rightB.setOnClickListener(clickListener);
		noRemindFl.setOnClickListener(clickListener);
		customAlarmFl.setOnClickListener(clickListener);
		customAlarmTimeFl.setOnClickListener(clickListener);
		// Row taps go to separate listeners that receive this activity and act on its selection
		// state.
		beginTimeLv.setOnItemClickListener(new BeginRemindClickListener(this));
		endTimeLv.setOnItemClickListener(new EndRemindClickListener(this));
		// Started last, so that the views, adapters and selection state it works with already
		// exist; its results come back through RemindDataHandler.
		RemindDataHandler remindDataHandler = new RemindDataHandler(this);
		LoadRemindsThread loadRemindsThread = new LoadRemindsThread(this,
				remindDataHandler);
		loadRemindsThread.start();
	}
}
