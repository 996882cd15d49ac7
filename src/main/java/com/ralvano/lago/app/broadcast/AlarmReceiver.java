/*
 * Registers and fires reminder alarms for PartyDetail records. ALARM_RESET and ALARM_SINGLE_RESET
 * load reminders through RemindService and hand them to scheduleReminders. scheduleReminders
 * registers one ALARM_CLOCK PendingIntent per reminder, carrying the reminder and its registration
 * time. When that alarm fires, onReceive re-checks the reminder's state, start time and cycle,
 * then calls showAlert, which starts CustomAlarmService and an alert activity. Every PendingIntent
 * uses the reminder id cast to int as its request code, so the cancel paths rebuild an intent with
 * the same component and action to match the registered one.
 */
package com.ralvano.lago.app.broadcast;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.alarm.AlarmWakeLock;
import com.ralvano.lago.app.alarm.CustomAlarmAlert;
import com.ralvano.lago.app.alarm.CustomAlarmAlertFullScreen;
import com.ralvano.lago.app.alarm.CustomAlarmService;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.CalendarType;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.RunState;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Assigned at the top of every onReceive and only read afterwards, so scheduleReminders works
	 * only when reached from onReceive; before the first broadcast it is null.
	 */
	private AlarmManager alarmManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AppContext appContext = (AppContext) context.getApplicationContext();

		if ("com.ralvano.lago.app.action.ALARM_CLOCK".equals(action)) {
			Calendar now = Calendar.getInstance();

			try {
				// While logged out or with no party id, a firing alarm is neither shown nor
				// cancelled.
				if (!appContext.isLoggedOut() && appContext.getPartyId() > 0) {
					// 系统级别提醒
					PartyDetail reminder = (PartyDetail) intent.getSerializableExtra("reminder");
					Intent cancelIntent = new Intent(context, AlarmReceiver.class);
					cancelIntent.setAction("com.ralvano.lago.app.action.ALARM_CLOCK");

					// A reminder that is missing or belongs to another party is ignored silently,
					// and its alarm stays registered.
					if (reminder != null && reminder.getPartyId() == appContext.getPartyId()) {
						// If any of the five flags marks the reminder as disabled, the alarm is
						// cancelled so that repeating schedules stop firing instead of being
						// skipped each time.
						if (reminder.getRemindActiveState() == ActiveState.NOT_ACTIVE.value
								|| RunState.PAUSE.code.equals(reminder.getRunState())
								|| ActiveState.NOT_ACTIVE.value == reminder.getActiveState()
								|| YesNo.NO.value == reminder.getRemindFlag()
								|| ActiveState.NOT_ACTIVE.value == reminder.getOwnerActiveState()) {
							// 已失效.
							cancelIntent.putExtra("reminder", reminder);
							// Extras are not part of PendingIntent matching, so the same
							// component, action and request code find the alarm that
							// scheduleReminders registered.
							PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
									(int) reminder.getId(), cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
							alarmManager.cancel(pendingIntent);
							return;
						}

						// 判断开始日期，如果还没到此时间，不提醒
						if (reminder.getStartTime() > 0 && now.getTimeInMillis() < reminder.getStartTime()) {
							return;
						}

						String repeatCycle = reminder.getRepeatCycle();

						if (RepeatCycle.NO_CYCLE.code.equals(repeatCycle)) {
							long reminderTime = reminder.getRemindTime();
							long scheduledAt = intent.getLongExtra("scheduledAt", now.getTimeInMillis());
							// scheduledAt is when scheduleReminders registered the alarm; if it
							// lies more than 2 s past the remind time, the one-time reminder was
							// already stale and is dropped. Example: remind at 10:00:00,
							// registered at 10:00:05, 5000 ms late, so it is cancelled. A missing
							// extra defaults to now.
							if (scheduledAt > reminderTime + 2000) {
								cancelIntent.putExtra("reminder", reminder);
								PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
										(int) reminder.getId(), cancelIntent, PendingIntent.FLAG_IMMUTABLE);
								alarmManager.cancel(pendingIntent);
								return;
							}
						} else if (RepeatCycle.WORK_DAY_CYCLE.code.equals(repeatCycle)) {
							// Workday reminders are registered as daily alarms, so weekends are
							// filtered out here at fire time.
							int today = CalendarUtils.getWeekDay(now.getTimeInMillis());
							if (today == Calendar.SATURDAY || today == Calendar.SUNDAY) {
								return;
							}
						} else if (RepeatCycle.MONTH_CYCLE.code.equals(repeatCycle)) {

							// Month lengths vary but setRepeating uses a fixed interval, so after
							// showing the alert the reminder is rescheduled to recompute the true
							// next occurrence.
							showAlert(context, reminder);

							List<PartyDetail> reminders = new ArrayList<PartyDetail>();
							reminders.add(reminder);
							scheduleReminders(context, reminders);
							return;
						} else if (RepeatCycle.YEAR_CYCLE.code.equals(repeatCycle)) {

							// Year lengths vary (leap years, lunar dates), so the alarm is
							// re-registered after each alert, as in the monthly branch.
							showAlert(context, reminder);

							List<PartyDetail> reminders = new ArrayList<PartyDetail>();
							reminders.add(reminder);
							scheduleReminders(context, reminders);
							return;
						}
						// Reached by one-time reminders within tolerance, daily, weekly and
						// weekday reminders, and any unrecognised cycle value.
						showAlert(context, reminder);
					}
				}
			} catch (Exception e) {
				// Any exception, including a failed cast of the extra, is only logged, so the
				// broadcast finishes without an alert.
				AppLogger.error("AlarmReceiver", e.toString());
			}
		} else if ("com.ralvano.lago.app.action.ALARM_CANCEL".equals(action)) {
		} else if ("com.ralvano.lago.app.action.ALARM_RESET".equals(action)) {
			// Without a familyId extra, the current family is used.
			long familyId = intent.getLongExtra("familyId", appContext.getCurrentFamilyId());
			scheduleReminders(
					context,
					RemindService.getInstance(appContext).listReminders(
							familyId,
							appContext
									.getPartyId()));
		} else if ("com.ralvano.lago.app.action.ALARM_SINGLE_RESET".equals(action)) {
			long familyId = intent.getLongExtra("familyId", appContext.getCurrentFamilyId());
			// A missing remindId falls back to 0.
			long reminderId = intent.getLongExtra("remindId", 0);

			scheduleReminders(context,
					RemindService.getInstance(appContext).listReminder(familyId, appContext.getPartyId(), reminderId));
		}
	}

	/**
	 * Handles a null or empty list by doing nothing. For each reminder it builds the ALARM_CLOCK
	 * PendingIntent, cancels it if the reminder is disabled, and otherwise steps the remind time
	 * forward by the reminder's cycle to the first occurrence not before now. It then registers a
	 * repeating alarm whose interval is the gap to the following occurrence.
	 */
	private void scheduleReminders(Context context, List<PartyDetail> reminders) {

		if (reminders != null && reminders.size() > 0) {
			for (PartyDetail reminder : reminders) {

				// Reminders without a remind time are skipped, so any alarm already registered for
				// them is left untouched.
				if (reminder.getRemindTime() != null){
					long reminderTime = reminder.getRemindTime();
					
					Intent sender = new Intent(context, AlarmReceiver.class);
					sender.setAction("com.ralvano.lago.app.action.ALARM_CLOCK");
					sender.putExtra("reminder", reminder);
					// Read back by onReceive to detect one-time reminders that were already past
					// when registered.
					sender.putExtra("scheduledAt", System.currentTimeMillis());
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
							(int) reminder.getId(), sender, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

					// The same disable test as onReceive, so disabled reminders lose any alarm
					// they had.
					if (reminder.getActiveState() == ActiveState.NOT_ACTIVE.value
							|| RunState.PAUSE.code.equals(reminder.getRunState())
							|| ActiveState.NOT_ACTIVE.value == reminder.getRemindActiveState()
							|| YesNo.NO.value == reminder.getRemindFlag()
							|| ActiveState.NOT_ACTIVE.value == reminder.getOwnerActiveState()) {
						alarmManager.cancel(pendingIntent);
						continue;
					}

					Calendar taskTime = Calendar.getInstance();
					Calendar now = Calendar.getInstance();

					String repeatCycle = reminder.getRepeatCycle();

					if (RepeatCycle.NO_CYCLE.code.equals(repeatCycle)) {
						// The raw remind time is used; AlarmManager delivers a past trigger at
						// once, and onReceive then discards it by the scheduledAt check.
						alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent);
					} else if (RepeatCycle.DAY_CYCLE.code.equals(repeatCycle)) {
						taskTime.setTimeInMillis(reminderTime);
						Calendar today = Calendar.getInstance();

						int differenceDay = 0;
						// Counts whole days until the date is no longer before now. Example:
						// remind time 3 days ago at 08:00, now 09:00: after 3 steps it is today at
						// 08:00, still earlier, so 4 steps give tomorrow at 08:00. A future time
						// gives 0.
						while (taskTime.before(today)) {
							differenceDay = differenceDay + 1;
							taskTime.add(Calendar.DAY_OF_MONTH, 1);
						}

						taskTime = Calendar.getInstance();
						taskTime.setTimeInMillis(reminderTime);
						taskTime.add(Calendar.DAY_OF_MONTH, differenceDay);
						// The interval is a fixed 86,400,000 ms.
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, taskTime.getTimeInMillis(), 24 * 3600 * 1000, pendingIntent);
					} else if (RepeatCycle.WEEK_CYCLE.code.equals(repeatCycle)) {
						taskTime.setTimeInMillis(reminderTime);
						Calendar today = Calendar.getInstance();

						int differenceWeek = 0;
						while (taskTime.before(today)) {
							differenceWeek = differenceWeek + 1;
							// Adding one WEEK_OF_MONTH advances the date by seven days.
							taskTime.add(Calendar.WEEK_OF_MONTH, 1);
						}

						taskTime = Calendar.getInstance();
						taskTime.setTimeInMillis(reminderTime);
						taskTime.add(Calendar.WEEK_OF_MONTH, differenceWeek);

						long thisReminderTime = reminderTime;

						now.setTimeInMillis(reminderTime);
						now.add(Calendar.WEEK_OF_MONTH, 1);

						long nextReminderTime = now.getTimeInMillis();
						// The period is the length of the week starting at the original remind
						// time, normally 604,800,000 ms, but one hour more or less if that week
						// crosses a daylight-saving change.
						long timePeriod = nextReminderTime - thisReminderTime;

						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
								taskTime.getTimeInMillis(), timePeriod, pendingIntent);
					} else if (RepeatCycle.MONTH_CYCLE.code.equals(repeatCycle)) {
						taskTime.setTimeInMillis(reminderTime);
						Calendar today = Calendar.getInstance();

						int differenceMonth = 0;
						// Each pass adds the full month count to the original time, so day
						// clamping does not accumulate. Example: Jan 31 plus 1 month gives Feb 28
						// or 29, but plus 2 gives Mar 31, not Mar 28.
						while (taskTime.before(today)) {
							taskTime.setTimeInMillis(reminderTime);
							differenceMonth = differenceMonth + 1;
							taskTime.add(Calendar.MONTH, differenceMonth);
						}

						taskTime = Calendar.getInstance();
						taskTime.setTimeInMillis(reminderTime);
						taskTime.add(Calendar.MONTH, differenceMonth);

						long thisReminderTime = taskTime.getTimeInMillis();

						now = Calendar.getInstance();
						now.setTimeInMillis(reminderTime);
						// The period is the gap from this occurrence to the next one. Example: Jan
						// 31 to Feb 28 (non-leap) is 28 days; because later firings would drift,
						// onReceive reschedules monthly reminders after each alert.
						now.add(Calendar.MONTH, ++differenceMonth);
						long timePeriod = now.getTimeInMillis() - thisReminderTime;

						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
								thisReminderTime, timePeriod, pendingIntent);
					} else if (RepeatCycle.YEAR_CYCLE.code.equals(repeatCycle)) {
						// Calendar types other than solar and lunar register no alarm.
						short calendarType = reminder.getCalendarType();
						if (CalendarType.SOLAR.value == calendarType) {
							taskTime.setTimeInMillis(reminderTime);
							Calendar today = Calendar.getInstance();

							int differenceYear = 0;
							// Recomputed from the original time like the monthly loop, so a Feb 29
							// reminder lands on Feb 28 in other years, then back on Feb 29 in leap
							// years.
							while (taskTime.before(today)) {
								taskTime.setTimeInMillis(reminderTime);
								differenceYear = differenceYear + 1;
								taskTime.add(Calendar.YEAR, differenceYear);
							}

							taskTime = Calendar.getInstance();
							taskTime.setTimeInMillis(reminderTime);
							taskTime.add(Calendar.YEAR, differenceYear);

							long thisReminderTime = taskTime.getTimeInMillis();

							now = Calendar.getInstance();
							now.setTimeInMillis(reminderTime);
							now.add(Calendar.YEAR, ++differenceYear);
							long timePeriod = now.getTimeInMillis() - thisReminderTime;

							alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
									thisReminderTime, timePeriod, pendingIntent);
						} else if (CalendarType.LUNAR.value == calendarType) {
							
							Calendar today = Calendar.getInstance();
							// differenceYear holds a calendar year here, starting at the current
							// one. getLunarTime is called with successive years until it returns a
							// time not before now; that result is the first trigger, and the
							// result for the following year fixes the interval.
							int differenceYear = today.get(Calendar.YEAR);

							long reminderYear = CalendarUtils.getLunarTime(reminderTime,
									differenceYear);
							while (reminderYear < today.getTimeInMillis()) {
								differenceYear++;
								reminderYear = CalendarUtils.getLunarTime(reminderTime,
										differenceYear);
							}
							
							differenceYear = differenceYear + 1;
							long nextTime = CalendarUtils.getLunarTime(reminderTime,
									differenceYear);
							
							long timePeriod = nextTime - reminderYear;
							alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
									reminderYear, timePeriod, pendingIntent);
						}
					}
					else if (RepeatCycle.WORK_DAY_CYCLE.code.equals(repeatCycle)) {
						// Registered like the daily cycle; onReceive skips Saturdays and Sundays
						// when the alarm fires.
						taskTime.setTimeInMillis(reminderTime);
						Calendar today = Calendar.getInstance();

						int differenceDay = 0;
						while (taskTime.before(today)) {
							differenceDay = differenceDay + 1;
							taskTime.add(Calendar.DAY_OF_MONTH, 1);
						}

						taskTime = Calendar.getInstance();
						taskTime.setTimeInMillis(reminderTime);
						taskTime.add(Calendar.DAY_OF_MONTH, differenceDay);
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, taskTime.getTimeInMillis(), 24 * 3600 * 1000, pendingIntent);
					}
					// 其他周期不设置闹钟
					else if (RepeatCycle.OTHER_CYCLE.code.equals(repeatCycle)) {
						
					}
				}
			}
		}
	}

	/**
	 * Acquires a wake lock, then picks the full-screen activity while the keyguard restricts input
	 * and the regular alert activity otherwise. Both CustomAlarmService and the activity get the
	 * reminder under the same extra key. FLAG_ACTIVITY_NEW_TASK is needed because a receiver
	 * context is not an activity.
	 */
	private static void showAlert(Context context, PartyDetail reminder) {
		AlarmWakeLock.acquireWakeLock(context);

		// 锁屏时全屏提醒，否则弹窗提醒
		Class<?> clazz;
		KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
			clazz = CustomAlarmAlertFullScreen.class;
		} else {
			clazz = CustomAlarmAlert.class;
		}
		Intent alertIntent = new Intent("com.ralvano.lago.app.action.ALARM_CUSTOM_ALERT");
		alertIntent.setClass(context, CustomAlarmService.class);
		alertIntent.putExtra("intent.extra.custom.alarm", reminder);
		context.startService(alertIntent);

		Intent intent = new Intent(context, clazz);
		intent.putExtra("intent.extra.custom.alarm", reminder);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
}
