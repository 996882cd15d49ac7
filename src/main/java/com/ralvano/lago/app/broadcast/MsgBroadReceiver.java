/*
 * Turns APPWIDGET_UPDATE broadcasts that carry a message count into one status-bar notification. A
 * static last count makes repeated broadcasts with an unchanged count do nothing. A rising count
 * adds ticker, lights and sound, a falling one updates silently, and zero clears everything.
 */
package com.ralvano.lago.app.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.Main;

public class MsgBroadReceiver extends BroadcastReceiver {

	/**
	 * Static so it survives across receiver instances while the process lives; after process death
	 * it restarts at 0.
	 */
	private static int lastMsgCount = 0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		if("com.ralvano.lago.app.action.APPWIDGET_UPDATE".equals(action)){
			int noticeCount = intent.getIntExtra("msgCount", 0);
			// A count of 0 leaves the app's stored message count as it was.
			if(noticeCount > 0){
				AppContext appContext = (AppContext) context.getApplicationContext();
				appContext.setMsgCount(noticeCount);
			}

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String contentTitle = context.getString(R.string.message_lago_notice_content_title);
			String contentText = context.getString(R.string.message_lago_notice_content);
			
			// Zero removes all of this app's notifications and resets the baseline.
			if(noticeCount == 0){
				nm.cancelAll();
				lastMsgCount = 0;
			}else if(noticeCount != lastMsgCount){
				int myLastCount = lastMsgCount;
				lastMsgCount = noticeCount;
				
				Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.logo);
				
				// Example: 3 to 5 gets ticker, lights and sound; 5 to 2 only updates the text.
				if(noticeCount > myLastCount){
					String tickerText = context.getString(R.string.message_lago_notice_content);
					builder.setTicker(tickerText);
				}
				
				Intent msgIntent = new Intent(context, Main.class);
				msgIntent.putExtra("MAIN_OPEN_TYPE", 1);
				msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification notify = builder.setContentTitle(contentTitle)
						.setContentText(contentText)
						.setContentIntent(PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
						.build();

				notify.flags = Notification.FLAG_AUTO_CANCEL;
				
				if(noticeCount > myLastCount){
					notify.defaults |= Notification.DEFAULT_LIGHTS;
					notify.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rember_alert);
				}
				// A fixed id means each notify replaces the previous notification instead of
				// adding another.
				nm.notify(R.layout.keeper_service, notify);
			}
		}
	}

}
