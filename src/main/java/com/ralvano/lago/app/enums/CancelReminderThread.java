/*
 * Cancels scheduled reminder alarms on a background thread for each reminder time that DraftDao
 * lists between start and end. For each timestamp it loads the LagoMember entries and rebuilds the
 * LAGO_NOTICE broadcast PendingIntent, which AlarmManager.cancel matches against the alarm already
 * set.
 */
package com.ralvano.lago.app.enums;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.broadcast.LagoNoticeReceiver;
import com.ralvano.lago.app.sync.DraftDao;

import java.util.List;

final class CancelReminderThread extends Thread {

	private final Context context;
	private final long start;
	private final long end;
	
	/**
	 * start and end are passed unchanged to DraftDao.listRemindIds as the range to search.
	 */
	CancelReminderThread(Context context, long start, long end) {
		this.context = context;
		this.start = start;
		this.end = end;
	}
	
	public final void run() {
		// The application context is cast to AppContext because DraftDao.getInstance takes that
		// type.
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AppContext appContext = (AppContext) context.getApplicationContext();
		List<Long> timestampList = DraftDao.getInstance(appContext).listRemindIds(start, end);
		
		// A null or empty list means no reminder times fall in the range, so no alarm is touched.
		if (timestampList == null || timestampList.size() <= 0) {
			return;
		}
		
		for (long timestamp : timestampList) {
			List<LagoMember> reminders = DraftDao.getInstance(appContext).listMembers(timestamp);
			
			for (LagoMember reminder : reminders) {
				Intent intent = new Intent(context, LagoNoticeReceiver.class);
				intent.setAction("com.ralvano.lago.app.action.LAGO_NOTICE");
				intent.putExtra("reminder", reminder);
				
				// To cancel, this must match the scheduled PendingIntent: the same receiver,
				// action and request code (notice id cast to int). Extras are not compared.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
						(int) reminder.getNoticeId(), intent, PendingIntent.FLAG_IMMUTABLE);
				alarm.cancel(pendingIntent);
			}
		}
	}
	
}
