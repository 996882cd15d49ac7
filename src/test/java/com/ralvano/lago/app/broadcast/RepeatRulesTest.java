/*
 * Tests how reminder clocks and lago notices are scheduled and how they behave when they ring.
 * Each test inserts rows directly into the reminder or notice tables, sends the app's reset
 * broadcast and idles the looper. It then compares the shadow AlarmManager's trigger time and
 * repeat interval with values worked out independently by next(). The ring tests fire chosen
 * alarms and check whether an activity was started and whether the alarm was set again or
 * cancelled. Expected values are computed from the current time, so the tests hold on any day they
 * run.
 */
package com.ralvano.lago.app.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvano.lago.app.enums.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The repeat and next-time rules the reminder clocks and lago notices are scheduled and rung by. */
@RunWith(RobolectricTestRunner.class)
public class RepeatRulesTest extends AlarmTestBase {
    /**
     * Intent actions that tell clock alarms apart from notice alarms in alarmFor.
     */
    static final String CLOCK = "com.ralvano.lago.app.action.ALARM_CLOCK", NOTICE = "com.ralvano.lago.app.action.LAGO_NOTICE";
    static final long MIN = 60 * 1000L, DAY = 24 * 60 * MIN;

    /** A reminder of the family with me reminded and one clock, as the reminder sync stores it. */
    void clock(long id, String cycle, long time, int isSolar) {
        sql("insert into Remind (Id, Party_Id, Party_Group_Id, Remind_Subject, Cycle_Type, Clock_Type, Is_Active, Remind_Status,"
                + " Start_Date) values (?, ?, ?, '提醒', ?, '01', 1, '01', 0)", id, me, familyId, cycle);
        sql("insert into Remind_Participant (Id, Remind_Id, Party_Id, Party_Group_Id, Is_Remind, Is_Active) values (?, ?, ?, ?, 1, 1)",
                id, id, me, familyId);
        sql("insert into Clock_Setting (Id, Remind_Id, Party_Group_Id, Clock_Time, Is_Solar, Is_Leap, Is_Active)"
                + " values (?, ?, ?, ?, ?, 2, 1)", id + 1000, id, familyId, time, isSolar);
    }

    /** A lago notice of mine: Party_Id the owner, From_Time/To_Time the event's begin and end. */
    void notice(long id, String eventType, String cycle, String remindType, long origin, Long from, Long to, int offset) {
        sql("insert into Lago_Event_Reminder (Id, Party_Id, Party_Group_Id, Lago_Id, Reminder_Type, Origin_Time, Offset_Minute,"
                + " Is_Active, Event_Type, Cycle_Type, From_Time, To_Time) values (?, ?, ?, ?, ?, ?, ?, 1, ?, ?, ?, ?)",
                id, me, familyId, id + 100, remindType, origin, offset, eventType, cycle, from, to);
    }

    static long plus(long base, int field, int n) {
        // Uses a default-zone Calendar, so month and year steps follow real calendar lengths and
        // month-end clamping.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(base);
        c.add(field, n);
        return c.getTimeInMillis();
    }

    /** The first base + k*field not before now, and the step to the one after it. */
    static long[] next(long base, int field) {
        // Counts k up from 0 one step at a time. Each candidate is measured from base, not chained
        // from the previous one. Example: base Jan 31 with MONTH gives Feb 28 (clamped), then Mar
        // 31; if Feb 28 is the first one not before now, the step returned is 31 days.
        long now = System.currentTimeMillis();
        int k = 0;
        while (plus(base, field, k) < now) {
            k++;
        }
        return new long[] {plus(base, field, k), plus(base, field, k + 1) - plus(base, field, k)};
    }

    void assertAlarm(String action, long id, long at, long interval) {
        // Checks both the exact trigger time and the repeat interval; one-time alarms are expected
        // to have interval 0.
        ShadowAlarmManager.ScheduledAlarm a = alarmFor(action, id);
        assertNotNull("no alarm for " + id, a);
        assertEquals("time of " + id, at, a.triggerAtTime);
        assertEquals("interval of " + id, interval, a.interval);
    }

    @Test
    public void clocksAreScheduledAtTheNextTimeOfTheirRepeat() throws Exception {
        long now = System.currentTimeMillis();
        // 400 days back plus 10 minutes, so each repeat's next time is today, 10 minutes from now,
        // or its first day on or after today, and yearly repeats have already passed once.
        long base = now - 400 * DAY + 10 * MIN;
        // Jan 31 of last year, so monthly steps hit the shorter months and are clamped.
        Calendar monthEnd = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) - 1, Calendar.JANUARY, 31, 8, 0);
        long lunarNewYear2020 = new GregorianCalendar(2020, Calendar.JANUARY, 25, 8, 0).getTimeInMillis();
        clock(1, "01", now + 10 * MIN, 1);
        clock(2, "02", base, 1);
        clock(3, "03", base, 1);
        clock(4, "04", base, 1);
        clock(5, "05", monthEnd.getTimeInMillis(), 1);
        clock(6, "06", base, 1);
        // isSolar 2 marks a lunar clock; its expected times below come from a table of Gregorian
        // dates at the same 08:00.
        clock(7, "06", lunarNewYear2020, 2);
        clock(8, "99", base, 1);
        // Reschedules every clock of the family; idle lets the receiver run before the asserts.
        CommonUtils.sendAlarmReset(app, familyId);
        idle();
        assertAlarm(CLOCK, 1001, now + 10 * MIN, 0);
        assertAlarm(CLOCK, 1002, next(base, Calendar.DAY_OF_MONTH)[0], DAY);
        assertAlarm(CLOCK, 1003, next(base, Calendar.WEEK_OF_YEAR)[0], 7 * DAY);
        // Cycle "04" is still scheduled daily; clockRingRules shows that the weekday filter
        // applies only when the alarm rings.
        assertAlarm(CLOCK, 1004, next(base, Calendar.DAY_OF_MONTH)[0], DAY);
        long[] month = next(monthEnd.getTimeInMillis(), Calendar.MONTH);
        assertAlarm(CLOCK, 1005, month[0], month[1]);
        long[] year = next(base, Calendar.YEAR);
        assertAlarm(CLOCK, 1006, year[0], year[1]);
        // lunar new year: 2025-01-29, 2026-02-17, 2027-02-06, 2028-01-26, 2029-02-13, 2030-02-03
        int[][] springFestivals = {{2025, 0, 29}, {2026, 1, 17}, {2027, 1, 6}, {2028, 0, 26}, {2029, 1, 13}, {2030, 1, 3}};
        int i = 0;
        // Picks the first festival not before now; the expected interval is the gap to the next
        // one, not a fixed year.
        while (new GregorianCalendar(springFestivals[i][0], springFestivals[i][1], springFestivals[i][2], 8, 0).getTimeInMillis() < now) {
            i++;
        }
        long lunar = new GregorianCalendar(springFestivals[i][0], springFestivals[i][1], springFestivals[i][2], 8, 0).getTimeInMillis();
        long lunarNext = new GregorianCalendar(springFestivals[i + 1][0], springFestivals[i + 1][1], springFestivals[i + 1][2], 8, 0).getTimeInMillis();
        assertAlarm(CLOCK, 1007, lunar, lunarNext - lunar);
        // other repeats get no alarm
        assertNull(alarmFor(CLOCK, 1008));
    }

    @Test
    public void clockRingRules() throws Exception {
        long now = System.currentTimeMillis();
        clock(1, "05", now - 40 * DAY + 10 * MIN, 1);
        clock(2, "04", now - 40 * DAY + 10 * MIN, 1);
        clock(3, "02", now - 40 * DAY + 10 * MIN, 1);
        // Clock 3's reminder starts tomorrow, although its clock time has already passed.
        sql("update Remind set Start_Date = ? where Id = 3", now + DAY);
        clock(4, "01", now - 10 * MIN, 1);
        clock(5, "02", now - 40 * DAY + 10 * MIN, 1);
        CommonUtils.sendAlarmReset(app, familyId);
        idle();
        // a monthly clock rings and is set again for the month after
        alarms().fireAlarm(alarmFor(CLOCK, 1001));
        idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        long[] month = next(now - 40 * DAY + 10 * MIN, Calendar.MONTH);
        assertAlarm(CLOCK, 1001, month[0], month[1]);
        // a work-day clock rings only from Monday to Friday
        alarms().fireAlarm(alarmFor(CLOCK, 1002));
        idle();
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The expected result is worked out from today's weekday, so the test passes on weekends
        // as well.
        assertEquals(weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY, shadowOf(app).getNextStartedActivity() != null);
        // a reminder that starts tomorrow does not ring yet, but keeps its alarm
        alarms().fireAlarm(alarmFor(CLOCK, 1003));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(alarmFor(CLOCK, 1003));
        // a one-time clock whose time has passed is cancelled, not rung
        alarms().fireAlarm(alarmFor(CLOCK, 1004));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(alarmFor(CLOCK, 1004));
        // with another user signed in, my clock does not ring
        signIn(register("奶奶"));
        alarms().fireAlarm(alarmFor(CLOCK, 1005));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noticesAreScheduledAtTheNextTimeOfTheirCycle() throws Exception {
        long now = System.currentTimeMillis();
        long base = now - 400 * DAY + 10 * MIN;
        notice(1, "01", "01", "99", now + 10 * MIN, null, null, 0);
        notice(2, "02", "02", "99", base, null, null, 0);
        notice(3, "02", "03", "99", base, null, null, 0);
        notice(4, "02", "04", "99", base, null, null, 0);
        notice(5, "02", "05", "99", base, null, null, 0);
        // reminders before the event's begin or end ring that many minutes ahead
        notice(6, "01", "01", "01", 0, now + DAY, now + 2 * DAY, 30);
        notice(7, "01", "01", "02", 0, now + DAY, now + 2 * DAY, 30);
        CommonUtils.sendResetNoticeBroadcast(app);
        idle();
        assertAlarm(NOTICE, 1, now + 10 * MIN, 0);
        assertAlarm(NOTICE, 2, next(base, Calendar.DAY_OF_MONTH)[0], DAY);
        assertAlarm(NOTICE, 3, next(base, Calendar.WEEK_OF_YEAR)[0], 7 * DAY);
        long[] month = next(base, Calendar.MONTH);
        // A calendar month is at least 28 days, which guards the expected interval worked out by
        // next.
        assertTrue(month[1] >= 28 * DAY);
        assertAlarm(NOTICE, 4, month[0], month[1]);
        long[] year = next(base, Calendar.YEAR);
        assertAlarm(NOTICE, 5, year[0], year[1]);
        assertAlarm(NOTICE, 6, now + DAY - 30 * MIN, 0);
        assertAlarm(NOTICE, 7, now + 2 * DAY - 30 * MIN, 0);
        // a single lago's reset schedules only its notices
        notice(8, "01", "01", "99", now + DAY, null, null, 0);
        // Notice 8 was added after the full reset. A reset for lago 109 matches none of the
        // notices and leaves 7 alarms; the reset for 108 adds notice 8's alarm only.
        CommonUtils.sendSingleNoticeReset(app, me, 109);
        idle();
        assertEquals(7, alarms().getScheduledAlarms().size());
        CommonUtils.sendSingleNoticeReset(app, me, 108);
        idle();
        assertEquals(8, alarms().getScheduledAlarms().size());
        assertAlarm(NOTICE, 8, now + DAY, 0);
    }

    @Test
    public void noticeRingRules() throws Exception {
        long now = System.currentTimeMillis();
        long base = now - 40 * DAY + 10 * MIN;
        notice(1, "02", "04", "99", base, null, null, 0);
        notice(2, "02", "02", "99", base, null, null, 0);
        notice(3, "02", "02", "99", base, null, null, 0);
        CommonUtils.sendResetNoticeBroadcast(app);
        idle();
        // a monthly cycle rings and is set again for the next month, one calendar month apart
        alarms().fireAlarm(alarmFor(NOTICE, 1));
        idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        long[] month = next(base, Calendar.MONTH);
        assertAlarm(NOTICE, 1, month[0], month[1]);
        // a paused lago's notice is cancelled, not rung
        sql("insert into Lago_Event (Id, Lago_Id, Lago_State, Order_Number) values (1, 102, '08', 1)");
        alarms().fireAlarm(alarmFor(NOTICE, 2));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(alarmFor(NOTICE, 2));
        // so is one of a family I am no longer in
        sql("delete from My_Family");
        alarms().fireAlarm(alarmFor(NOTICE, 3));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(alarmFor(NOTICE, 3));
    }
}
