/*
 * Tests for the jobs behind the app's broadcasts. Lago notices are inserted as local rows and a
 * reset broadcast turns them into AlarmManager alarms. Firing an alarm must start a ringing
 * service and an alert screen, whose snooze and dismiss buttons are checked. Reminder clocks are
 * synced from the server first and leave automatic comments there. Push messages must post
 * notifications, update the unread badge or schedule alarms. The last test covers the
 * widget-update and family-title broadcasts.
 */
package com.ralvano.lago.app.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.alarm.AlarmAlert;
import com.ralvano.lago.app.alarm.AlarmAlertFullScreen;
import com.ralvano.lago.app.alarm.AlarmClockService;
import com.ralvano.lago.app.alarm.CustomAlarmAlert;
import com.ralvano.lago.app.alarm.CustomAlarmService;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.fragment.FamilyFragment;
import com.ralvano.lago.app.ui.lago.LagoCycleEvent_;
import com.ralvano.lago.app.ui.lago.LagoDetails_;
import com.ralvano.lago.app.ui.reminder.ReminderDetail_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each alarm, push and receiver job from the broadcast the app sends. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest extends AlarmTestBase {
    /**
     * MIN is one minute in milliseconds and DAY is 86,400,000 ms.
     */
    static final long MIN = 60 * 1000L, DAY = 24 * 60 * MIN;

    /** A lago notice row as the reminder sync stores it: Party_Id is the owner, Id the notice. */
    void notice(long id, long lagoId, String eventType, String cycle, long originTime, Long endTime) {
        // Each row is active, with Reminder_Type '99' and Offset_Minute 0, and its Lago_Event_Id
        // is lagoId + 1. A null endTime leaves To_Time null. The parameters follow the
        // placeholders: id, me, familyId, lagoId, lagoId + 1, originTime, eventType, cycle,
        // endTime.
        sql("insert into Lago_Event_Reminder (Id, Party_Id, Party_Group_Id, Lago_Id, Lago_Event_Id, Reminder_Type,"
                + " Reminder_Text, Origin_Time, Offset_Minute, Is_Active, Event_Type, Cycle_Type, To_Time)"
                + " values (?, ?, ?, ?, ?, '99', '该去看奶奶了', ?, 0, 1, ?, ?, ?)",
                id, me, familyId, lagoId, lagoId + 1, originTime, eventType, cycle, endTime);
    }

    /** Fires the alarm as AlarmManager does at its time; returns the service and screen intents. */
    Intent[] ring(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The returned pair is the next started service and the next started activity. Either is
        // null when firing starts nothing.
        alarms().fireAlarm(alarm);
        idle();
        return new Intent[] {shadowOf(app).getNextStartedService(), shadowOf(app).getNextStartedActivity()};
    }

    @Test
    public void lagoNoticeRingsSnoozesToTheLagoAndDismissStops() throws Exception {
        long now = System.currentTimeMillis();
        notice(501, 77, "01", "01", now + 10 * MIN, null);
        // Notice 502 has cycle "03" and an origin 3 days ago plus 5 min. Its expected first
        // trigger is that origin plus one week, about now + 4 days + 5 min, repeating every 7
        // days.
        notice(502, 78, "02", "03", now - 3 * DAY + 5 * MIN, null);
        CommonUtils.sendResetNoticeBroadcast(app);
        idle();
        ShadowAlarmManager.ScheduledAlarm once = alarmFor("com.ralvano.lago.app.action.LAGO_NOTICE", 501);
        ShadowAlarmManager.ScheduledAlarm weekly = alarmFor("com.ralvano.lago.app.action.LAGO_NOTICE", 502);
        assertEquals(now + 10 * MIN, once.triggerAtTime);
        assertEquals(RepeatRulesTest.plus(now - 3 * DAY + 5 * MIN, java.util.Calendar.WEEK_OF_YEAR, 1), weekly.triggerAtTime);
        assertEquals(7 * DAY, weekly.interval);

        Intent[] started = ring(once);
        assertEquals(AlarmClockService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(AlarmAlert.class.getName(), started[1].getComponent().getClassName());
        AlarmClockService service = Robolectric.buildService(AlarmClockService.class, started[0]).create().startCommand(0, 1).get();
        // The service's private mediaPlayer is read by reflection, and its source must be the
        // default alarm ringtone.
        ShadowMediaPlayer player = shadowOf(getField(service, "mediaPlayer", android.media.MediaPlayer.class));
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(app, android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM)), player.getDataSource());
        AlarmAlert alert = Robolectric.buildActivity(AlarmAlert.class, started[1]).setup().get();
        assertEquals(app.getString(R.string.alarm_title, "幸福家"), ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("该去看奶奶了", ((TextView) alert.findViewById(R.id.alertContent)).getText().toString());
        // Snooze on the one-time notice must open LagoDetails_ for lago 77 with the party and
        // family, stop AlarmClockService and finish the alert. isCycle is read with default true,
        // so it must be present and false.
        alert.findViewById(R.id.snooze).performClick();
        Intent detail = shadowOf(alert).getNextStartedActivity();
        assertEquals(LagoDetails_.class.getName(), detail.getComponent().getClassName());
        assertEquals(77L, detail.getLongExtra("lagoId", 0));
        assertEquals(me, detail.getLongExtra("partyId", 0));
        assertEquals(familyId, detail.getLongExtra("familyId", 0));
        assertFalse(detail.getBooleanExtra("isCycle", true));
        assertEquals(AlarmClockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(alert.isFinishing());

        // the cycle event rings on the lock screen, snooze opens its cycle events
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        started = ring(weekly);
        assertEquals(AlarmAlertFullScreen.class.getName(), started[1].getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<AlarmAlertFullScreen> screen =
                Robolectric.buildActivity(AlarmAlertFullScreen.class, started[1]).setup();
        screen.newIntent(new Intent()); // an intent without an alarm keeps the ringing one
        AlarmAlertFullScreen full = screen.get();
        full.findViewById(R.id.snooze).performClick();
        detail = shadowOf(full).getNextStartedActivity();
        assertEquals(LagoCycleEvent_.class.getName(), detail.getComponent().getClassName());
        assertEquals(78L, detail.getLongExtra("lagoId", 0));

        // dismiss stops the ringing
        full = Robolectric.buildActivity(AlarmAlertFullScreen.class, started[1]).setup().get();
        // This drains any earlier stop record, so the next assertion sees only the stop that
        // dismiss causes.
        shadowOf(app).getNextStoppedService();
        full.findViewById(R.id.dismiss).performClick();
        assertEquals(AlarmClockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(full.isFinishing());
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void duringACallTheNoticeRingsTheInCallTone() throws Exception {
        notice(503, 79, "01", "01", System.currentTimeMillis() + 10 * MIN, null);
        CommonUtils.sendResetNoticeBroadcast(app);
        idle();
        // With a call in progress, the player must play at 0.125 on both channels, from a source
        // other than the default alarm ringtone.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Intent[] started = ring(alarmFor("com.ralvano.lago.app.action.LAGO_NOTICE", 503));
        AlarmClockService service = Robolectric.buildService(AlarmClockService.class, started[0]).create().startCommand(0, 1).get();
        ShadowMediaPlayer player = shadowOf(getField(service, "mediaPlayer", android.media.MediaPlayer.class));
        assertEquals(0.125f, player.getLeftVolume(), 0f);
        assertEquals(0.125f, player.getRightVolume(), 0f);
        assertNotEquals(org.robolectric.shadows.util.DataSource.toDataSource(app, android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM)), player.getDataSource());
    }

    @Test
    public void aNoticeWhoseTimeHasPassedIsNotRungAndIsCancelled() throws Exception {
        long now = System.currentTimeMillis();
        // Notice 504 is one-time with a passed origin. Notice 505 has cycle "02" and a To_Time 5
        // min ago. Both still get an alarm, but firing must start nothing and remove that alarm.
        notice(504, 80, "01", "01", now - 10 * MIN, null);
        notice(505, 81, "02", "02", now - 10 * MIN, now - 5 * MIN);
        CommonUtils.sendResetNoticeBroadcast(app);
        idle();
        for (long id : new long[] {504, 505}) {
            Intent[] started = ring(alarmFor("com.ralvano.lago.app.action.LAGO_NOTICE", id));
            assertNull(started[0]);
            assertNull(started[1]);
            assertNull(alarmFor("com.ralvano.lago.app.action.LAGO_NOTICE", id));
        }
    }

    @Test
    public void reminderClockRingsSnoozeOpensItAndBothAddTheAutomaticComment() throws Exception {
        long at = System.currentTimeMillis() + 10 * MIN;
        long remindId = addRemind("吃药", "01", at, 1);
        // Inner messages are synced first because the automatic comment text is taken from them.
        // The reminders are pulled before the reset, so exactly one clock is scheduled, at the
        // reminder's time.
        com.ralvano.lago.app.sync.LagoService.getInstance(app).syncMessages(); // the daily base data: inner messages
        RemindService.getInstance(app).pullPartyReminds(me, familyId, 20, true);
        CommonUtils.sendAlarmReset(app, familyId);
        idle();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(at, scheduled.get(0).triggerAtTime);

        Intent[] started = ring(scheduled.get(0));
        assertEquals(CustomAlarmService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(CustomAlarmAlert.class.getName(), started[1].getComponent().getClassName());
        CustomAlarmService service = Robolectric.buildService(CustomAlarmService.class, started[0]).create().startCommand(0, 1).get();
        // The service's private alarming flag must be true once it has handled its start command.
        assertTrue(getField(service, "alarming", Boolean.class));
        CustomAlarmAlert alert = Robolectric.buildActivity(CustomAlarmAlert.class, started[1]).setup().get();
        assertEquals("幸福家:吃药", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        alert.findViewById(R.id.snooze).performClick();
        Intent detail = shadowOf(alert).getNextStartedActivity();
        assertEquals(ReminderDetail_.class.getName(), detail.getComponent().getClassName());
        assertEquals(remindId, detail.getLongExtra("remindId", 0));
        assertEquals(familyId, detail.getLongExtra("familyId", 0));
        assertEquals(CustomAlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Snooze adds one automatic comment on the server, and dismiss adds a second. Both are
        // awaited because they arrive from background work.
        waitFor(() -> comments(remindId).size() == 1);

        alert = Robolectric.buildActivity(CustomAlarmAlert.class, started[1]).setup().get();
        alert.findViewById(R.id.dismiss).performClick();
        assertTrue(alert.isFinishing());
        assertNull(shadowOf(alert).getNextStartedActivity());
        waitFor(() -> comments(remindId).size() == 2);
        for (RemindInteract comment : comments(remindId)) {
            assertEquals("我知道了", comment.getDescBrief()); // the inner message LGRE000006
        }
    }

    /**
     * This fetches the reminder's comments from the server, filtered by the f[remindId] parameter.
     */
    List<RemindInteract> comments(long remindId) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("f[remindId]", remindId);
        return RemindApi.getRemindInteract(app, p).getInteracts();
    }

    @Test
    public void cancellingAReminderOrAMemberRemovesItsAlarms() throws Exception {
        long at = System.currentTimeMillis() + 10 * MIN;
        long remindId = addRemind("散步", "02", at, 1);
        RemindService.getInstance(app).pullPartyReminds(me, familyId, 20, true);
        CommonUtils.sendAlarmReset(app, familyId);
        notice(506, 82, "01", "01", at, null);
        // The participant row for lago 82 is inserted with the notice. The expected 2 alarms are
        // this notice plus the reminder clock.
        sql("insert into Lago_Participant (Id, Lago_Id, Party_Group_Id, Party_Id, Is_Active) values (1, 82, ?, ?, 1)", familyId, me);
        CommonUtils.sendResetNoticeBroadcast(app);
        idle();
        assertEquals(2, alarms().getScheduledAlarms().size());

        // the reminder is closed (paused) on the server and its detail screen resets its alarm
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("id", remindId);
        p.put("partyGroupId", familyId);
        // Pause must return code "0". After pulling again and resetting just this reminder, only
        // the notice's alarm remains.
        assertEquals("0", RemindApi.pauseRemind(app, p).getResponseCode());
        RemindService.getInstance(app).pullPartyReminds(me, familyId, 20, true);
        CommonUtils.sendAlarmSingleReset(app, familyId, remindId);
        idle();
        assertEquals(1, alarms().getScheduledAlarms().size());

        // the member leaves the family: its lago notices are cancelled
        CommonUtils.startAlarmSync(app, familyId, me);
        waitFor(() -> alarms().getScheduledAlarms().isEmpty());
    }

    void push(String message) {
        // This sends the push service's MESSAGE broadcast with the JSON in the message_string
        // extra.
        Intent i = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        i.putExtra("message_string", message);
        broadcast(i);
    }

    @Test
    public void pushMessagesBadgeNotificationsAndSyncs() throws Exception {
        // another member's reminder for me leaves an unread message for me on the server
        signIn(register("奶奶"));
        addRemind("买菜", "01", System.currentTimeMillis() + DAY, 1);
        signIn(account);
        // The static badge is replaced by a hidden TextView so the test can watch it, and it is
        // set back to null afterwards.
        Main.unreadBadge = new TextView(app);
        Main.unreadBadge.setVisibility(View.GONE);
        push("{\"businessKey\":\"inner_msg\",\"msgType\":\"2\",\"body\":\"3\",\"map\":{\"partyId\":\"" + me + "\"}}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        waitFor(() -> Main.unreadBadge.getVisibility() == View.VISIBLE);
        // The badge must read "1" while the push body carried "3".
        assertEquals("1", Main.unreadBadge.getText().toString());
        Main.unreadBadge = null;

        // Clearing all notifications lets getNotification(0) below see only what the next push
        // posts.
        nm.cancelAll();
        push("{\"businessKey\":\"LagoComment\",\"msgType\":\"2\",\"body\":\"奶奶评论了你的约定\",\"map\":{\"partyId\":\"" + me + "\",\"familyName\":\"幸福家\"}}");
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("幸福家", shadowOf(n).getContentTitle().toString());
        assertEquals("奶奶评论了你的约定", shadowOf(n).getContentText().toString());
        assertEquals(Main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        push("{\"businessKey\":\"FamilyMoodComment\",\"msgType\":\"2\",\"body\":\"心情有新回复\",\"map\":{\"familyName\":\"幸福家\"}}");
        assertEquals("心情有新回复", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
        // a message for another user is dropped
        push("{\"businessKey\":\"FamilyMoodComment\",\"msgType\":\"2\",\"body\":\"别人的\",\"map\":{\"partyId\":\"" + (me + 1) + "\"}}");
        assertEquals("心情有新回复", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());

        // "Remind" posts and syncs the family's reminders, whose clocks are then scheduled
        long at = System.currentTimeMillis() + 10 * MIN;
        addRemind("量血压", "01", at, 1);
        push("{\"businessKey\":\"Remind\",\"msgType\":\"2\",\"body\":\"新提醒\",\"map\":{\"partyId\":\"" + me + "\",\"familyId\":\"" + familyId + "\"}}");
        assertEquals("新提醒", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
        // Two alarms are expected: the earlier reminder due a day ahead, and this one at the time
        // checked below.
        waitFor(() -> alarms().getScheduledAlarms().size() == 2);
        assertTrue(alarms().getScheduledAlarms().stream().anyMatch(a -> a.triggerAtTime == at));
    }

    @Test
    public void widgetUpdatePostsTheNoticeAndFamilyTitleUpdatesTheTitle() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        CommonUtils.sendWidgetUpdate(app, 41);
        idle();
        // The notice is posted under the id R.layout.keeper_service. It must open Main with
        // MAIN_OPEN_TYPE 1 and carry a sound.
        Notification n = shadowOf(nm).getNotification(R.layout.keeper_service);
        assertEquals(app.getString(R.string.message_lago_notice_content_title), shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("MAIN_OPEN_TYPE", 0));
        assertNotNull(n.sound);

        // The static title view is swapped for a test TextView and set back to null afterwards.
        FamilyFragment.titleView = new TextView(app);
        CommonUtils.sendFamilyTitleUpdate(app, "新的家");
        idle();
        assertEquals("新的家", FamilyFragment.titleView.getText().toString());
        FamilyFragment.titleView = null;
    }

    static <T> T getField(Object o, String name, Class<T> type) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is missing.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(o));
    }
}
