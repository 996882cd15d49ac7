/*
 * Registers, cancels and fires notice alarms for LagoMember records. RESET_LAGO_NOTICE_ACTION
 * loads notices from DraftDao, either every notice of the current party or one notice for a given
 * party and lago id. It passes them to scheduleNotices, which sets or cancels LAGO_NOTICE alarms
 * using the notice id as the request code. When such an alarm fires, onReceive checks lateness,
 * end time, paused or finished state, and whether the record still exists. If those checks pass,
 * it calls showNotice, which starts AlarmClockService and an alert activity. The alarmManager
 * field is assigned at the start of each onReceive, before scheduleNotices reads it.
 */
package com.ralvano.lago.app.broadcast;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.alarm.AlarmAlert;
import com.ralvano.lago.app.alarm.AlarmAlertFullScreen;
import com.ralvano.lago.app.alarm.AlarmClockService;
import com.ralvano.lago.app.alarm.AlarmWakeLock;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.LagoStatus;
import com.ralvano.lago.app.enums.RemindType;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LagoNoticeReceiver extends BroadcastReceiver {
	
	/**
	 * Null until onReceive runs; scheduleNotices depends on it having been set there.
	 */
	private AlarmManager alarmManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AppContext appContext = (AppContext) context.getApplicationContext();
		
		Calendar now = Calendar.getInstance();
		if("com.ralvano.lago.app.action.alarm_killed".equals(action)){
			
		}
		else if("com.ralvano.lago.app.action.LAGO_NOTICE".equals(action)){
			try {
				// While logged out or with no party id, fired notices are neither shown nor
				// cancelled.
				if(!appContext.isLoggedOut() && appContext.getPartyId() > 0){
					// 系统级别提醒
					LagoMember reminder = (LagoMember) intent.getSerializableExtra("reminder");
					Intent cancelIntent = new Intent(context, LagoNoticeReceiver.class);
					cancelIntent.setAction("com.ralvano.lago.app.action.LAGO_NOTICE");
					
					// A notice is acted on only when its lago event id equals the current party
					// id; any other notice is ignored and its alarm stays registered.
					if(reminder != null && reminder.getLagoEventId() == appContext.getPartyId()){
						if(EventType.ONE_TIME_EVENT.code.equals(reminder.getEventType())){
							long reminderTime = reminder.getAlertTime();
							long scheduledAt = intent.getLongExtra("scheduledAt", now.getTimeInMillis());
							// A one-time notice registered more than 3 s after its alert time was
							// already past, so it is cancelled rather than shown. Example: alert
							// at 08:00:00, registered at 08:00:04, 4000 ms late, so it is
							// cancelled.
							if (scheduledAt > reminderTime + 3000) {
								cancelIntent.putExtra("reminder", reminder);
								PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) reminder.getNoticeId(),
										cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
								alarmManager.cancel(pendingIntent);
								return;
							}else{
								showNotice(context, reminder);
							}
						}else if(EventType.CIRCULATE_EVENT.code.equals(reminder.getEventType())){
							
							// A null end time means the repeating notice has no end; once now
							// passes the end by more than 3 s, the alarm is removed.
							if (reminder.getEndTime() != null && now.getTimeInMillis() > reminder.getEndTime() + 3000){
								cancelIntent.putExtra("reminder", reminder);
								PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)reminder.getNoticeId(),
										cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
								alarmManager.cancel(pendingIntent);
								return;
							}
							
							String state = reminder.getLagoState();

							// The intent carries the notice as it was serialized at registration.
							// A non-empty state stored in DraftDao for the lago key therefore
							// overrides the possibly outdated state in the extra.
							DraftDao dao = DraftDao.getInstance(appContext);
							String draftState = dao.getLagoState(reminder.getLagoKey());
							if(!TextUtils.isEmpty(draftState)){
								state = draftState;
							}
							
							// Paused, awaiting resume confirmation, or over: the repeating alarm
							// is cancelled so it stops firing.
							if (!TextUtils.isEmpty(state) && (state.equals(LagoStatus.LAGO_PAUSE.code) ||
									state.equals(LagoStatus.LAGO_RESUME_WAIT_CONFIRM.code) || state.equals(LagoStatus.LAGO_OVER.code))){
								cancelIntent.putExtra("reminder", reminder);
								PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)reminder.getNoticeId(),
										cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
								alarmManager.cancel(pendingIntent);
								return;
							}
							
							// 检验数据库是否存在当前这份人情
							FamilySyncManager manager = FamilySyncManager.getInstance(appContext);
							long familyId = reminder.getPartyGroupId();
							long partyId = reminder.getLagoEventId();
							// If FamilySyncManager has no record for this party and family, the
							// alarm is removed instead of alerting about missing data.
							if(!manager.hasRecord(partyId, familyId)){
								cancelIntent.putExtra("reminder", reminder);
								PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)reminder.getNoticeId(),
										cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
								alarmManager.cancel(pendingIntent);
								return;
							}
							
							// Month and year lengths vary while setRepeating keeps one fixed
							// interval, so the alert time is recomputed from the event time and
							// the alarm is re-registered each time it fires.
							if(CycleType.MONTH_CYCLE.code.equals(reminder.getCycleType()) || CycleType.YEAR_CYCLE.code.equals(reminder.getCycleType())){
								int cycleField = CycleType.YEAR_CYCLE.code.equals(reminder.getCycleType()) ? Calendar.YEAR : Calendar.MONTH;
								
								// The alert lies advanceMinutes before the event. Example: event
								// at 09:00 with 30 minutes gives 08:30, that is 1,800,000 ms
								// earlier.
								long alertTime = reminder.getEventTime() - reminder.getAdvanceMinutes() * 60 * 1000;
								
								now.setTimeInMillis(alertTime);
								Calendar today = Calendar.getInstance();

								int differenceMonth = 0;
								// Counts the cycles needed to reach a time not before now; the
								// final value is then rebuilt from the original alert time in one
								// addition.
								while (now.before(today)) {
									differenceMonth = differenceMonth + 1;
									now.add(cycleField, 1);
								}

								today = Calendar.getInstance();
								today.setTimeInMillis(alertTime);
								today.add(cycleField, differenceMonth);
								reminder.setAlertTime(today.getTimeInMillis());

								List<LagoMember> reminders = new ArrayList<LagoMember>();
								reminders.add(reminder);
								// setOrCancel 0 re-registers the alarm from the updated alert
								// time.
								scheduleNotices(context, reminders, 0);
							}
							
							// Shown after any rescheduling; daily, weekly and other cycle types
							// are just shown and keep their existing repeating alarm.
							showNotice(context, reminder);
						}
					}
				}
			} catch (Exception e) {
				AppLogger.error("LagoNoticeReceiver", e.toString());
			}
		}else if("com.ralvano.lago.app.RESET_LAGO_NOTICE_ACTION".equals(action)){
			// Only "all" and "single" are handled; any other type, or none, does nothing.
			String type = intent.getStringExtra("type");
			if("all".equals(type)){
				// 遍历通知
				List<LagoMember> lagoNotices = DraftDao.getInstance(appContext).listLagoNotices(appContext.getPartyId());
				scheduleNotices(context, lagoNotices, 0);
			}else if("single".equals(type)){
				// 0, the default, registers the alarm and 1 cancels it.
				int setOrCancel = intent.getIntExtra("setOrCancel", 0);
				long partyId = intent.getLongExtra("partyId", appContext.getPartyId());
				long lagoId = intent.getLongExtra("lagoId", 0);
				List<LagoMember> lagoNotices = DraftDao.getInstance(appContext).listLagoNotice(partyId, lagoId);
				scheduleNotices(context, lagoNotices, setOrCancel);
			}
		}
	}
	
	/**
	 * Skips a null or empty list, null entries and notices without an alert time. One-time notices
	 * are set at their alert time or cancelled. Repeating notices of the scheduled-time remind
	 * type first have their alert time moved forward to the first occurrence not before now, which
	 * mutates the passed objects. A repeating alarm is then set with an interval taken from the
	 * cycle type, or cancelled. A setOrCancel value other than 0 or 1 changes nothing.
	 */
	private void scheduleNotices(Context context, List<LagoMember> notices, int setOrCancel) {

		if (notices != null && notices.size() > 0) {
			for (LagoMember notice : notices) {
				
				if(notice != null && notice.getAlertTime() != null){
					
					// 提醒触发时刻
					long alertTime = notice.getAlertTime();
					
					Calendar taskTime = Calendar.getInstance();
					Calendar now = Calendar.getInstance();
								
					Intent alertIntent = new Intent(context, LagoNoticeReceiver.class);
					alertIntent.setAction("com.ralvano.lago.app.action.LAGO_NOTICE");
					alertIntent.putExtra("reminder", notice);
					// onReceive compares this registration time with the alert time to reject
					// one-time notices that were already late.
					alertIntent.putExtra("scheduledAt", System.currentTimeMillis());
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)notice.getNoticeId(),
							alertIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					
					if(EventType.ONE_TIME_EVENT.code.equals(notice.getEventType())){
						if(setOrCancel == 0){
							alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, pendingIntent);
						}else if(setOrCancel == 1){
							alarmManager.cancel(pendingIntent);
						}
					}else if(EventType.CIRCULATE_EVENT.code.equals(notice.getEventType())){
						//如果是指定时间提醒类型，需要判断指定时间是否在此刻之后
						if(RemindType.SCHEDULE_TIME_REMIND.code.equals(notice.getRemindType())){
							// 修改指定日期和周期已最近日期为准
							if(CycleType.NO_CYCLE.code.equals(notice.getCycleType())){
								notice.setAlertTime(notice.getAlertTime());
							}else if(CycleType.DAY_CYCLE.code.equals(notice.getCycleType())){
								long reminderTime = notice.getAlertTime();
								
								taskTime.setTimeInMillis(reminderTime);
								Calendar today = Calendar.getInstance();

								int differenceDay = 0;
								// Counts days until the time is no longer before now; a future
								// alert time gives 0.
								while (taskTime.before(today)) {
									differenceDay = differenceDay + 1;
									taskTime.add(Calendar.DAY_OF_MONTH, 1);
								}

								taskTime = Calendar.getInstance();
								taskTime.setTimeInMillis(reminderTime);
								taskTime.add(Calendar.DAY_OF_MONTH, differenceDay);
								notice.setAlertTime(taskTime.getTimeInMillis());
							}else if(CycleType.WEEK_CYCLE.code.equals(notice.getCycleType())){
								long reminderTime = notice.getAlertTime();
								
								taskTime.setTimeInMillis(reminderTime);
								Calendar today = Calendar.getInstance();

								int differenceWeek = 0;
								while (taskTime.before(today)) {
									differenceWeek = differenceWeek + 1;
									taskTime.add(Calendar.WEEK_OF_MONTH, 1);
								}

								taskTime = Calendar.getInstance();
								taskTime.setTimeInMillis(reminderTime);
								taskTime.add(Calendar.WEEK_OF_MONTH, differenceWeek);
								notice.setAlertTime(taskTime.getTimeInMillis());
							}else if(CycleType.MONTH_CYCLE.code.equals(notice.getCycleType())){
								long reminderTime = notice.getAlertTime();
								
								taskTime.setTimeInMillis(reminderTime);
								Calendar today = Calendar.getInstance();

								int differenceMonth = 0;
								// Steps one month at a time, then rebuilds the result from the
								// original time, so the stored day is not lowered by clamping.
								// Example: Jan 31 becomes Mar 31 when two steps are needed.
								while (taskTime.before(today)) {
									differenceMonth = differenceMonth + 1;
									taskTime.add(Calendar.MONTH, 1);
								}

								taskTime = Calendar.getInstance();
								taskTime.setTimeInMillis(reminderTime);
								taskTime.add(Calendar.MONTH, differenceMonth);
								notice.setAlertTime(taskTime.getTimeInMillis());
							}else if(CycleType.YEAR_CYCLE.code.equals(notice.getCycleType())){
								long reminderTime = notice.getAlertTime();
								
								taskTime.setTimeInMillis(reminderTime);
								Calendar today = Calendar.getInstance();

								int differenceYear = 0;
								while (taskTime.before(today)) {
									differenceYear = differenceYear + 1;
									taskTime.add(Calendar.YEAR, 1);
								}

								taskTime = Calendar.getInstance();
								taskTime.setTimeInMillis(reminderTime);
								taskTime.add(Calendar.YEAR, differenceYear);
								notice.setAlertTime(taskTime.getTimeInMillis());
							}
						}
						
						// Other remind types keep their stored alert time; if it is in the past,
						// AlarmManager fires at once and then repeats at the interval.
						long reminderTime = notice.getAlertTime();
						
						long timePeriod = 0;
						if(CycleType.DAY_CYCLE.code.equals(notice.getCycleType())){
							timePeriod = 24 * 3600 * 1000;
						}else if(CycleType.WEEK_CYCLE.code.equals(notice.getCycleType())){
							
							now.setTimeInMillis(reminderTime);
							now.add(Calendar.WEEK_OF_MONTH, 1);

							long nextReminderTime = now.getTimeInMillis();
							timePeriod = nextReminderTime - reminderTime;
						}else if(CycleType.MONTH_CYCLE.code.equals(notice.getCycleType())){
							now.setTimeInMillis(reminderTime);
							now.add(Calendar.MONTH, 1);
							
							// The interval is the length of the month that starts at the alert
							// time. Example: starting Jan 31, the next is Feb 28 (non-leap), so
							// the interval is 28 days.
							timePeriod = now.getTimeInMillis()- reminderTime;
						}else if(CycleType.YEAR_CYCLE.code.equals(notice.getCycleType())){
							now.setTimeInMillis(reminderTime);
							now.add(Calendar.YEAR, 1);
							
							timePeriod = now.getTimeInMillis() - reminderTime;
						}else{
							// No-cycle and unknown cycle types fall back to a daily interval.
							timePeriod = 24 * 3600 * 1000;
						}
						
						if(setOrCancel == 0){
							alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, reminderTime, timePeriod, pendingIntent);
						}else if(setOrCancel == 1){
							alarmManager.cancel(pendingIntent);
						}
						
					}
				}
			}
		}
	}
	
	/**
	 * Acquires a wake lock and picks the full-screen activity while the keyguard restricts input,
	 * otherwise the regular alert activity. It starts AlarmClockService and the activity, both
	 * with the notice under the same extra key; FLAG_ACTIVITY_NEW_TASK is needed when starting
	 * from a receiver context.
	 */
	private static void showNotice(Context context, LagoMember lagoMember) {
		AlarmWakeLock.acquireWakeLock(context);
		
		// 锁屏时全屏提醒，否则弹窗提醒
		Class<?> clazz;
		KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (mKeyguardManager.inKeyguardRestrictedInputMode()) { 
			clazz = AlarmAlertFullScreen.class; 
		}else{
			clazz = AlarmAlert.class;
		}
		
				
		Intent alertIntent = new Intent("com.ralvano.lago.app.action.ALARM_ALERT");
		alertIntent.setClass(context, AlarmClockService.class);
		alertIntent.putExtra("intent.extra.alarm", lagoMember);
		context.startService(alertIntent);
				
		Intent intent = new Intent(context,clazz);
		intent.putExtra("intent.extra.alarm", lagoMember);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
}
