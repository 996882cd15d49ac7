/*
 * Robolectric tests that drive the reminder screens end to end against a local StubServer. setUp
 * builds the same world for every test: a fresh store, a server whose base URL goes into the
 * "lago.backend" property, an anonymous account that is registered and logged in, a family, and
 * one invited member with no account. The helpers open an activity, follow the next
 * startActivityForResult request into the target screen, and hand that screen's result back, so
 * flows across several screens run in order on one thread. waitFor polls the condition and idles
 * the main looper so results from background work can land. Each test then checks the outcome in
 * the local store through RemindService or on the server through RemindApi.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.ui.ContentEntry;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The reminder jobs, each from the screen that starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /**
     * Started again for each test and stopped in tearDown. Its baseUrl() is put into the
     * "lago.backend" property, and the resend part of the detail test swaps that property out and
     * back.
     */
    StubServer server;
    AppContext app;
    /**
     * The family created in setUp. API calls send it as partyGroupId, and store lookups and the
     * detail intent use it as the family key.
     */
    long familyId;
    /**
     * Party id of the member invited without an account. chooseMembers ticks or unticks this
     * member on the member chooser.
     */
    long grandmaId;

    @Before
    public void setUp() throws Exception {
        BackendTestCase.freshStores();
        // baseUrl() reports the address the server is actually listening on, so the property set
        // next always matches this run.
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        // writeFile stores pictures and clips under the app's save and record folders, so the
        // shadowed external storage must report itself mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The toast shadow is cleared so getTextOfLatestToast only sees toasts raised in this
        // test.
        ShadowToast.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("realName", "小明");
        p.put("sex", "1");
        // The registration answer carries a map holding the generated lagoNo and password, which
        // are reused as the login parameters. The same map object p is cleared and refilled for
        // each call.
        Map<?, ?> account = (Map<?, ?>) UserApi.anonymityRegister(app, p).getData();
        p.clear();
        p.put("lagoNo", account.get("lagoNo"));
        p.put("password", account.get("password"));
        LoginResult login = UserApi.login(app, p);
        // The login is stored on the app context; later calls such as getPartyId and the API
        // helpers read the user from there.
        app.saveLoginUser(login, 0, 0);
        p.clear();
        p.put("name", "幸福家");
        familyId = FamilyApi.createFamily(app, p).getFamilyId();
        app.saveCurrentFamily(familyId, null, "幸福家");
        p.clear();
        p.put("familyId", familyId);
        p.put("realName", "奶奶");
        // The invite answer's "value" may come back quoted, so the quotes are stripped before
        // parsing. For example, "\"42\"" becomes 42.
        grandmaId = Long.parseLong(String.valueOf(app.inviteNullMember(p).get("value")).replace("\"", ""));
    }

    @After
    public void tearDown() throws Exception {
        // Background work is ended before the server is stopped.
        BackendTestCase.endBackgroundWork();
        // pageSize is static and some tests lower it to 2, so it is put back to 20 here or later
        // tests would page in twos.
        AppContext.pageSize = 20;
        server.stop();
    }

    static void idle() {
        // Runs every task queued on the main looper, which is how results posted from background
        // threads reach the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> cond) throws Exception {
        // At most 250 rounds of a 20 ms sleep plus an idle, which is about 5 s of waiting. The
        // assert after the loop fails the test if the condition never turned true.
        for (int i = 0; i < 250 && !cond.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(cond.call());
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are ready when it is returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Starts the screen that a asked for with startActivityForResult, as the class named. */
    static <T extends Activity> T follow(Activity a, Class<T> c, ShadowActivity.IntentForResult req) {
        // The target class is checked first, and then the request's own intent launches the screen
        // so it receives the extras the caller put in.
        assertEquals(c.getName(), req.intent.getComponent().getClassName());
        return open(c, req.intent);
    }

    /** Hands b's result back to a for request req. */
    static void answer(Activity a, ShadowActivity.IntentForResult req, Activity b) {
        // b must already have called finish. receiveResult then calls a's onActivityResult with
        // b's result code and result intent, just as a real return would.
        assertTrue(b.isFinishing());
        shadowOf(a).receiveResult(req.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    static ShadowActivity.IntentForResult click(Activity a, int id) {
        // Returns the request the click started, or null if it started none. Each request is taken
        // from the shadow's queue once.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    CreateRemind_ create(int entryType, String key, java.io.Serializable extra) {
        // entryType picks the mode the create screen opens in. A second extra is added only when a
        // key is given.
        Intent i = new Intent(app, CreateRemind_.class);
        i.putExtra("entryType", entryType);
        if (key != null) {
            i.putExtra(key, extra);
        }
        return open(CreateRemind_.class, i);
    }

    /** Ticks the named members on ChooseMember_ and confirms. */
    void chooseMembers(CreateRemind_ c, long... partyIds) throws Exception {
        // The member chooser is opened from the create screen and its request is followed into
        // ChooseMember_.
        ShadowActivity.IntentForResult req = click(c, R.id.fl_create_template_reminder_choose_members);
        final ChooseMember_ chooser = follow(c, ChooseMember_.class, req);
        // The family holds exactly two members, the logged-in user and the invited one, so the
        // list is ready once two rows are loaded.
        waitFor(() -> chooser.memberList.getAdapter() != null && chooser.memberList.getAdapter().getCount() == 2);
        ListView list = chooser.memberList;
        for (long id : partyIds) {
            for (int k = 0; k < chooser.members.size(); k++) {
                if (id == chooser.members.get(k).getPartyId()) {
                    // The row is built through the adapter because the ListView may have no
                    // laid-out children. The item listener toggles the member, so calling this
                    // with a member that is already chosen removes it.
                    View row = list.getAdapter().getView(k, null, list);
                    list.getOnItemClickListener().onItemClick(list, row, k, k);
                }
            }
        }
        // Confirming finishes the chooser, and answer then passes its selection back to the create
        // screen.
        chooser.findViewById(R.id.btn_right_btn).performClick();
        answer(c, req, chooser);
    }

    /** The party's reminders as the home list reads them after a pull. */
    List<Remind> listed() throws Exception {
        // The list passed in starts empty.
        return RemindService.getInstance(app).listRemindPage(app.getPartyId(), familyId, new ArrayList<Remind>(), true, true);
    }

    static void writeFile(String path, boolean picture) throws Exception {
        File f = new File(path);
        // Missing parent folders are created, because the folders from AppConfig may not exist yet
        // in a fresh test environment.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        if (picture) {
            // A real 8×8 JPEG is written so any code that decodes the picture gets a valid image.
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } else {
            // Audio files get only the AMR header line, since the content is never played back.
            out.write("#!AMR\n".getBytes());
        }
        out.close();
    }

    /** Taps the day cell of the grid whose date is the given day of the given month (0-based). */
    static void tapDay(android.widget.GridView grid, int month, int day) {
        for (int k = 0; k < grid.getChildCount(); k++) {
            View cell = grid.getChildAt(k);
            // Each day cell carries its Date as a tag. Padding cells have no tag and are skipped.
            java.util.Date date = (java.util.Date) cell.getTag();
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);
            }
            // Only month and day are compared, not the year, so the grid must already show the
            // wanted month. For example, tapDay(grid, 3, 1) matches the cell for the 1st of April.
            if (date != null && cal.get(Calendar.DAY_OF_MONTH) == day && cal.get(Calendar.MONTH) == month) {
                // The tap is sent at the cell's centre as a down event followed by an up event 50
                // ms later. This goes through the grid's touch handling rather than
                // performItemClick.
                float x = cell.getLeft() + cell.getWidth() / 2f;
                float y = cell.getTop() + cell.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached only when no cell in the grid matches the month and day.
        fail("no cell for day " + day);
    }

    /** Records a ring of about 1.5 s on RecoryRing_ and confirms it on RingSetting_. */
    void recordRing(CreateRemind_ c) throws Exception {
        // Three screens are nested here, so the results are returned innermost first: the recorder
        // to the ring settings, then the ring settings to the create screen. answer asserts
        // isFinishing, so RingSetting_ must close itself when it gets the recording back.
        ShadowActivity.IntentForResult ringReq = click(c, R.id.fl_create_template_reminder_ring_setted);
        RingSetting_ ring = follow(c, RingSetting_.class, ringReq);
        ShadowActivity.IntentForResult recReq = click(ring, R.id.bt_ring_setting_recory_ring);
        RecoryRing_ rec = follow(ring, RecoryRing_.class, recReq);
        View press = rec.findViewById(R.id.bt_recory_ring_press_to_record);
        long now = SystemClock.uptimeMillis();
        // The press is held with a real 1.5 s sleep, so the hold lasts that long by the wall clock
        // as well as by the event times given to the up event.
        press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1500);
        idle();
        press.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The assert message is the recorded path, so a failure shows what the screen produced.
        assertTrue(rec.voiceUrl, rec.voiceUrl.endsWith(".amr"));
        writeFile(rec.voiceUrl, false); // Robolectric's MediaRecorder writes no file
        rec.findViewById(R.id.btn_right_btn).performClick();
        answer(ring, recReq, rec);
        answer(c, ringReq, ring);
    }

    /** The note screen's result: text, one picture and one voice clip, as ContentEntry returns them. */
    void writeNote(CreateRemind_ c, String text) throws Exception {
        ShadowActivity.IntentForResult req = click(c, R.id.ll_create_template_reminder_note);
        // ContentEntry is never started. The test only checks that the click aimed at it and then
        // builds the screen's result itself.
        assertEquals(ContentEntry.class.getName(), req.intent.getComponent().getClassName());
        MediaGroup note = new MediaGroup();
        note.setTitle(text);
        MediaItem picture = new MediaItem();
        picture.setType(com.ralvano.lago.app.enums.MediaType.PICTURE.code);
        picture.setSummary(AppConfig.saveDir + "note1.jpg");
        writeFile(picture.getSummary(), true);
        MediaItem voice = new MediaItem();
        voice.setType(com.ralvano.lago.app.enums.MediaType.AUDIO.code);
        voice.setSummary(AppConfig.recordDir + "note1.amr");
        // The count of 3 is what the detail header later shows in its play-time text, in
        // reminderDetailHeaderCommentsPagingPostReplyAndResend.
        voice.setCount(3);
        writeFile(voice.getSummary(), false);
        note.getMediaItems().add(picture);
        note.getMediaItems().add(voice);
        Intent data = new Intent();
        data.putExtra("complexContent", note);
        // The note is delivered as a RESULT_OK intent carrying "complexContent", which is the form
        // ContentEntry uses to return it.
        shadowOf(c).receiveResult(req.intent, Activity.RESULT_OK, data);
    }

    /** Submits and waits until the screen closes after the server's answer. */
    static void submit(final CreateRemind_ c) throws Exception {
        c.findViewById(R.id.btn_right_btn).performClick();
        // If validation blocks the submit, the screen never finishes and waitFor fails after about
        // 5 s.
        waitFor(() -> c.isFinishing());
    }

    /** The whole reminder (members, clocks, files) as the local store holds it. */
    Remind stored(Remind listed) {
        // A subject that is not in the list makes find return null, and this assert stops the test
        // there.
        assertNotNull(listed);
        // Reloads the reminder by its noteId so that members, clocks and files come with it; the
        // list rows alone are not used for those checks.
        return RemindService.getInstance(app).getRemind(listed.getNoteId(), familyId);
    }

    static Remind find(List<Remind> reminds, String subject) {
        for (Remind r : reminds) {
            // The first reminder whose title matches is returned. null means there is none, which
            // the delete test asserts.
            if (subject.equals(r.getTitle())) {
                return r;
            }
        }
        return null;
    }

    /**
     * A yearly lunar reminder with two members, a recorded ring and a note with a picture and a
     * voice clip. It is built entirely through the UI, then checked in the store and on the detail
     * screen.
     */
    @Test
    public void createFromScratch() throws Exception {
        CreateRemind_ c = create(ReminderSource.FROM_CREATE_REMINDER.code, null, null);
        c.subjectEdit.setText("量血压");
        chooseMembers(c, grandmaId);
        // The create screen joins the chosen members' names with "/".
        assertEquals("小明/奶奶", c.membersText.getText().toString());

        // time: yearly, lunar, 1 April 2023 (闰二月十一) 09:30, year and month from the year picker
        ShadowActivity.IntentForResult timeReq = click(c, R.id.fl_create_reminder_select_time);
        ReminderTimeSetting_ t = follow(c, ReminderTimeSetting_.class, timeReq);
        ShadowActivity.IntentForResult cycleReq = click(t, R.id.bt_create_reminder_cycle_setting);
        RemindCycleSetting_ cycle = follow(t, RemindCycleSetting_.class, cycleReq);
        cycle.findViewById(R.id.bt_reminder_cycle_type_year_cycle).performClick();
        answer(t, cycleReq, cycle);
        // Choosing the yearly cycle shows the year panel on the time screen.
        assertEquals(View.VISIBLE, t.yearPanel.getVisibility());
        ShadowActivity.IntentForResult yearReq = click(t, R.id.tv_reminder_day_message);
        RemindTimeSelectYearDialog_ year = follow(t, RemindTimeSelectYearDialog_.class, yearReq);
        // Wheel index is the year minus 1901, so 2023 is index 122.
        year.yearWheel.setCurrentItem(2023 - 1901);
        // Month index 3 gives the "2023-04" label asserted below, so the wheel counts months from
        // 0.
        year.monthWheel.setCurrentItem(3);
        assertTrue(year.lunarTimeText.getText().toString().startsWith("农历："));
        year.findViewById(R.id.bt_setted_time_ok).performClick();
        answer(t, yearReq, year);
        assertEquals("2023-04", t.monthLabel.getText().toString());
        // Idling lets the grid rebuild for the chosen month before tapDay reads its cells.
        idle();
        // Month 3, day 1 is the 1st of April 2023, the date named in the comment above.
        tapDay(t.currentMonthGrid, 3, 1);
        t.hourWheel.setCurrentItem(9);
        t.minuteWheel.setCurrentItem(30);
        t.findViewById(R.id.bt_reminder_date_lunar).performClick();
        t.findViewById(R.id.btn_right_btn).performClick();
        answer(c, timeReq, t);
        Calendar want = Calendar.getInstance();
        want.set(2023, 3, 1, 9, 30, 0);
        // Calendar.getInstance keeps the current milliseconds and set() does not clear them, so
        // both sides are compared in whole seconds.
        assertEquals(want.getTimeInMillis() / 1000, c.reminder.getCreateTime() / 1000);

        recordRing(c);
        assertEquals(c.getString(R.string.reminder_create_template_reminder_recory_ring), c.ringText.getText().toString());
        writeNote(c, "饭后测量");
        submit(c);

        Remind sent = stored(find(listed(), "量血压"));
        // The yearly cycle is stored as cycle code "06", the same code the yearly birthday
        // reminder gets in the next test.
        assertEquals("06", sent.getCycle());
        assertEquals(2, sent.getMembers(ActiveState.ACTIVE.value).size());
        List<PartyDetail> clocks = sent.getClockSettings(ActiveState.ACTIVE.value);
        assertEquals(1, clocks.size());
        // The lunar button gives calendar type 2. The solar yearly clock in the next test gets
        // type 1.
        assertEquals(2, clocks.get(0).getCalendarType());
        assertEquals(1, clocks.get(0).getFlag());
        // The (short) -1 filter is passed to each file getter here, and each getter returns one
        // file: the note picture, the note voice clip and the recorded ring.
        assertEquals(1, sent.getPictureFiles((short) -1).size());
        assertEquals(1, sent.getVoiceFiles((short) -1).size());
        assertEquals(1, sent.getRingFiles((short) -1).size());
        assertTrue(sent.getRingFiles((short) -1).get(0).getFileUrl().endsWith(".amr"));
        // the detail writes the yearly lunar clock as its lunar date, and shows the ring
        final ReminderDetail_ d = openDetail(sent);
        // The detail is read only once its footer progress has gone, meaning its load has
        // finished.
        waitFor(() -> d.footerProgress.getVisibility() == View.GONE);
        // The lunar date is followed by the time and two trailing spaces, all part of the expected
        // text.
        assertEquals("闰二月十一09:30  ", ((TextView) d.findViewById(R.id.tv_remind_details_time)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_remind_ring).getVisibility());
    }

    /** The list position (after the pull header) of the template or collected item with the subject. */
    static int rowOf(ListView list, String subject) {
        // Starts at 1 because position 0 is the pull header. The value returned is an adapter
        // position, one more than the index into the screen's items list.
        for (int k = 1; k < list.getAdapter().getCount(); k++) {
            Object item = list.getAdapter().getItem(k);
            String title = item instanceof RemindTemplate ? ((RemindTemplate) item).getTitle()
                    : item instanceof Notice ? ((Notice) item).getTitle() : null;
            if (subject.equals(title)) {
                return k;
            }
        }
        fail("no row " + subject);
        return -1;
    }

    static void clickRow(ListView list, int position) {
        // The row view is built by the adapter and passed to performItemClick, so the click
        // listener gets a real view.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    static <T extends Activity> T next(Activity a, Class<T> c) {
        // Follows a plain startActivity rather than a request for a result, checking the target
        // class before opening it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    @Test
    public void createFromSystemTemplateAndFromCollected() throws Exception {
        // system template "交房租" (work days) from the featured list's add icon
        final ReminderChoiceness_ list = open(ReminderChoiceness_.class, new Intent(app, ReminderChoiceness_.class));
        // The tag value 3 is the one the paging test reaches once its footer says everything has
        // loaded.
        waitFor(() -> list.items.size() == 4 && Integer.valueOf(3).equals(list.listView.getTag()));
        int k = rowOf(list.listView, "交房租");
        View row = list.listView.getAdapter().getView(k, null, list.listView);
        // The add icon inside the row is clicked, not the row; clicking the row opens the template
        // detail instead.
        row.findViewById(R.id.iv_remind_choiceness_add_reminder).performClick();
        CreateRemind_ c = next(list, CreateRemind_.class);
        assertEquals("交房租", c.subjectEdit.getText().toString());
        assertEquals(c.getString(R.string.reminder_create_reminder_cycle_by_work_day), c.cycleText.getText().toString());
        // Tapping the template's first clock opens the day and work-day time screen. Its week
        // panel stays hidden for this template.
        c.clockList.performItemClick(c.clockList.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult req = shadowOf(c).getNextStartedActivityForResult();
        ReminderTimeSettingDayAndWorkDay_ day = follow(c, ReminderTimeSettingDayAndWorkDay_.class, req);
        assertEquals(View.GONE, day.weekPanel.getVisibility());
        // 20:15, checked after the pull at the end of this test.
        day.hourWheel.setCurrentItem(20);
        day.minuteWheel.setCurrentItem(15);
        day.findViewById(R.id.btn_right_btn).performClick();
        answer(c, req, day);
        chooseMembers(c, grandmaId);
        // the system ring
        req = click(c, R.id.fl_create_template_reminder_ring_setted);
        RingSetting_ ring = follow(c, RingSetting_.class, req);
        // The system ring adds no ring file, as the zero ring files asserted later show.
        ring.findViewById(R.id.bt_ring_setting_system_ring).performClick();
        answer(c, req, ring);
        assertEquals(c.getString(R.string.reminder_create_template_reminder_system_ring), c.ringText.getText().toString());
        submit(c);

        // collected "生日" (monthly): my collect list -> template detail -> 添加
        Map<String, Object> p = new HashMap<String, Object>();
        // The template is collected through the API directly. rowOf minus 1 turns the list
        // position into the items index, and code "0" means the call succeeded.
        p.put("sourceDataId", list.items.get(rowOf(list.listView, "生日") - 1).getId());
        assertEquals("0", RemindApi.addRemindTemplate(app, p).getCode());
        final MyCollectRemind_ mine = open(MyCollectRemind_.class, new Intent(app, MyCollectRemind_.class));
        waitFor(() -> mine.remindList.size() == 1);
        // Position 1 is the only collected template, just below the pull header.
        clickRow(mine.listView, 1);
        req = shadowOf(mine).getNextStartedActivityForResult();
        RemindTemplateDetail_ detail = follow(mine, RemindTemplateDetail_.class, req);
        assertEquals("生日", detail.templateTitle.getText().toString());
        // The cancel button is showing because the template was already collected.
        assertEquals(View.VISIBLE, detail.cancelCollectButton.getVisibility());
        detail.findViewById(R.id.btn_right_btn).performClick();
        // The detail's right-hand button starts the create screen with a plain start, so next is
        // used instead of follow.
        c = next(detail, CreateRemind_.class);
        assertEquals("生日", c.subjectEdit.getText().toString());
        // a second monthly clock on the 20th at 07:00
        req = click(c, R.id.fl_create_custom_remind_time_add_once);
        // The add button opens the year-and-month time screen. Its switch row stays hidden for a
        // monthly reminder.
        ReminderTimeSettingYearAndMonth_ month = follow(c, ReminderTimeSettingYearAndMonth_.class, req);
        assertEquals(View.GONE, month.switchLayout.getVisibility());
        idle();
        // Month 0, day 20, as shown in the grid. The hour is set to 7 and the minute wheel is left
        // as it is.
        tapDay(month.currentMonthGrid, 0, 20);
        month.hourWheel.setCurrentItem(7);
        month.findViewById(R.id.btn_right_btn).performClick();
        answer(c, req, month);
        // The added clock joins the template's clock, making two.
        assertEquals(2, c.reminder.getClockSettings(ActiveState.ACTIVE.value).size());
        // then yearly: the clocks start again from one default clock, set on the yearly screen (solar)
        req = click(c, R.id.fl_create_template_reminder_remind_setting);
        // Changing the cycle to yearly puts the clocks back to a single default clock, as the
        // count of one below confirms.
        RemindCycleSetting_ cycle = follow(c, RemindCycleSetting_.class, req);
        cycle.findViewById(R.id.bt_reminder_cycle_type_year_cycle).performClick();
        answer(c, req, cycle);
        assertEquals(1, c.reminder.getClockSettings(ActiveState.ACTIVE.value).size());
        c.clockList.performItemClick(c.clockList.getChildAt(0), 0, 0);
        req = shadowOf(c).getNextStartedActivityForResult();
        ReminderTimeSettingYearAndMonth_ yearly = follow(c, ReminderTimeSettingYearAndMonth_.class, req);
        // The same screen shows its switch row when the reminder is yearly.
        assertEquals(View.VISIBLE, yearly.switchLayout.getVisibility());
        idle();
        // Month 0, day 10 with the solar calendar, checked below as calendar type 1 with day 10 in
        // month 0.
        tapDay(yearly.currentMonthGrid, 0, 10);
        yearly.findViewById(R.id.btn_right_btn).performClick();
        answer(c, req, yearly);
        submit(c);

        List<Remind> reminds = listed();
        Remind rent = stored(find(reminds, "交房租"));
        // The work-day template is stored with cycle code "04" and clock type "01".
        assertEquals("04", rent.getCycle());
        assertEquals("01", rent.getClockType());
        assertEquals(0, rent.getRingFiles((short) -1).size());
        PartyDetail clock = rent.getClockSettings(ActiveState.ACTIVE.value).get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(clock.getClockTime());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        Remind birthday = stored(find(reminds, "生日"));
        assertEquals("06", birthday.getCycle());
        clock = birthday.getClockSettings(ActiveState.ACTIVE.value).get(0);
        assertEquals(1, clock.getCalendarType());
        at.setTimeInMillis(clock.getClockTime());
        assertEquals(10, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, at.get(Calendar.MONTH));
    }

    /** Clicks the confirm button of the two-button dialog the screen shows last. */
    static void confirmDialog() {
        // Only the most recent dialog is used, so this must be called right after the step that
        // opens it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_dialog_ok).performClick();
    }

    /** Scrolls the featured list to its footer and lets the scroll listener react. */
    static void scrollToEnd(ReminderChoiceness_ list) {
        // Robolectric does not scroll on its own. The list is sent to its last row and then
        // measured and laid out at 480×800 so its visible-row range is real, and then a fresh
        // scroll listener is told the scroll went idle (state 0).
        list.listView.setSelection(list.listView.getCount() - 1);
        list.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.listView.layout(0, 0, 480, 800);
        new ReminderChoicenessScrollListener(list).onScrollStateChanged(list.listView, 0);
    }

    @Test
    public void featuredTemplatesWithPaging() throws Exception {
        // With pages of 2, the four templates arrive over two pages. The first page shows tag 1
        // and the "load more" footer.
        AppContext.pageSize = 2;
        final ReminderChoiceness_ list = open(ReminderChoiceness_.class, new Intent(app, ReminderChoiceness_.class));
        waitFor(() -> list.items.size() == 2 && Integer.valueOf(1).equals(list.listView.getTag()));
        assertEquals(list.getString(R.string.message_load_more), list.footerMoreText.getText().toString());
        scrollToEnd(list);
        waitFor(() -> list.items.size() == 4);
        // The third scroll finds nothing more, so the tag becomes 3 and the footer changes to
        // "loaded all", with the item count still 4.
        scrollToEnd(list);
        waitFor(() -> Integer.valueOf(3).equals(list.listView.getTag()));
        assertEquals(4, list.items.size());
        assertEquals(list.getString(R.string.message_loaded_all), list.footerMoreText.getText().toString());
        // Four distinct ids mean the two pages did not overlap or repeat an item.
        assertEquals(4, new java.util.HashSet<Object>(java.util.Arrays.asList(list.items.get(0).getId(), list.items.get(1).getId(),
                list.items.get(2).getId(), list.items.get(3).getId())).size());
    }

    @Test
    public void templateDetailCollectCancelAndMyCollection() throws Exception {
        final ReminderChoiceness_ list = open(ReminderChoiceness_.class, new Intent(app, ReminderChoiceness_.class));
        waitFor(() -> list.items.size() == 4);
        // template detail: collect, cancel after the confirm dialog, collect again
        clickRow(list.listView, rowOf(list.listView, "吃药"));
        final RemindTemplateDetail_ detail = next(list, RemindTemplateDetail_.class);
        assertEquals("吃药", detail.templateTitle.getText().toString());
        // The collect state is known only once the collect button is shown and the progress bar
        // has gone.
        waitFor(() -> detail.collectButton.getVisibility() == View.VISIBLE && detail.progressBar.getVisibility() == View.GONE);
        detail.collectButton.performClick();
        waitFor(() -> detail.cancelCollectButton.getVisibility() == View.VISIBLE);
        detail.cancelCollectButton.performClick();
        // Cancelling is confirmed through the two-button dialog before the collect button comes
        // back.
        confirmDialog();
        waitFor(() -> detail.collectButton.getVisibility() == View.VISIBLE);
        detail.collectButton.performClick();
        waitFor(() -> detail.cancelCollectButton.getVisibility() == View.VISIBLE);

        // my collection holds it; cancelling there closes the detail and empties the list
        list.findViewById(R.id.btn_right_btn).performClick();
        // The featured list's right-hand button opens the collection screen with a plain start.
        final MyCollectRemind_ mine = next(list, MyCollectRemind_.class);
        waitFor(() -> mine.remindList.size() == 1);
        assertEquals("吃药", mine.remindList.get(0).getTitle());
        clickRow(mine.listView, 1);
        ShadowActivity.IntentForResult req = shadowOf(mine).getNextStartedActivityForResult();
        final RemindTemplateDetail_ collected = follow(mine, RemindTemplateDetail_.class, req);
        // Cancelling from the collection closes the detail itself. Its result is then handed back,
        // and the collection reloads to empty.
        collected.cancelCollectButton.performClick();
        confirmDialog();
        waitFor(() -> collected.isFinishing());
        answer(mine, req, collected);
        waitFor(() -> mine.remindList.isEmpty());
    }

    /** A reminder made on the create screen (template entry with no template: one-time clock) with grandma, a note picture and voice. */
    Remind makeReminder(String subject) throws Exception {
        // Started from the template entry with no template, the screen opens with one clock
        // already in place.
        CreateRemind_ c = create(ReminderSource.FROM_SYSTEM_TEMPLATE.code, null, null);
        c.subjectEdit.setText(subject);
        writeNote(c, "带上病历");
        chooseMembers(c, grandmaId);
        submit(c);
        // The reminder is read back after a pull, so what is returned is what the server stored.
        return stored(find(listed(), subject));
    }

    ReminderDetail_ openDetail(Remind r) {
        Intent i = new Intent(app, ReminderDetail_.class);
        i.putExtra("remindId", r.getNoteId());
        i.putExtra("familyId", familyId);
        return open(ReminderDetail_.class, i);
    }

    void comment(Remind r, String text) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        // Posts the comment to the server directly, not through the UI, so the detail has existing
        // comments to page through.
        p.put("remindId", r.getNoteId());
        p.put("partyGroupId", familyId);
        p.put("interactType", "02");
        p.put("ContentType", "01");
        p.put("descBrief", text);
        assertEquals("0", RemindApi.addRemindInteract(app, p).getCode());
    }

    /** The first row view of the detail list that holds a view with the id, built by the list's adapter. */
    static View rowWith(ReminderDetail_ d, int id) {
        ListView inner = d.listView.a();
        for (int k = 0; k < inner.getAdapter().getCount(); k++) {
            View row = inner.getAdapter().getView(k, null, inner);
            // Only a view that is visible counts, so rows that hold the id hidden are skipped. The
            // view with the id is returned, not the whole row.
            if (row != null && row.findViewById(id) != null && row.findViewById(id).getVisibility() == View.VISIBLE) {
                return row.findViewById(id);
            }
        }
        fail("no row with " + id);
        return null;
    }

    /** Types the text on the ContentEntry screen that d asked for and hands its result back. */
    static void enterText(ReminderDetail_ d, String text) {
        // The request must be the one the previous click on the detail started, so this is called
        // straight after that click.
        ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        ContentEntry entry = follow(d, ContentEntry.class, req);
        ((android.widget.EditText) entry.findViewById(R.id.et_persona_center_paren_auto)).setText(text);
        // Confirming finishes ContentEntry, and the text then reaches the detail through its
        // onActivityResult.
        entry.findViewById(R.id.btn_right_btn).performClick();
        answer(d, req, entry);
    }

    @Test
    public void reminderDetailHeaderCommentsPagingPostReplyAndResend() throws Exception {
        Remind r = makeReminder("体检");
        comment(r, "一");
        comment(r, "二");
        comment(r, "三");
        // With pages of 2, the detail first loads two of the three comments, with tag 1.
        AppContext.pageSize = 2;
        final ReminderDetail_ d = openDetail(r);
        waitFor(() -> d.interacts.size() == 2 && Integer.valueOf(1).equals(d.listView.getTag()));
        assertEquals("体检", ((TextView) d.findViewById(R.id.tv_remind_details_title)).getText().toString());
        // The default one-time reminder shows the cycle name for code "01".
        assertEquals(com.ralvano.lago.app.enums.CommonUtils.getCycleName("01"),
                ((TextView) d.findViewById(R.id.tv_remind_details_cycle_type)).getText().toString());
        Calendar clock = Calendar.getInstance();
        clock.setTimeInMillis(r.getClockSettings(ActiveState.ACTIVE.value).get(0).getClockTime());
        // The expected text is the first clock as yyyy-MM-dd HH:mm, followed by two spaces.
        assertEquals(String.format("%tF %<tR  ", clock),
                ((TextView) d.findViewById(R.id.tv_remind_details_time)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_voice_content).getVisibility());
        // "3" is the voice count set in writeNote.
        assertEquals(d.getString(R.string.paly_time, "3"),
                ((TextView) d.findViewById(R.id.tv_remind_record_time)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.niv_remind_pictures).getVisibility());
        // The reminder has no ring, so the ring row is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.ll_remind_ring).getVisibility());
        // the note's voice, once fetched, plays from the header
        waitFor(() -> d.playVoiceButton.getTag() != null);
        d.playVoiceButton.performClick();
        assertTrue(d.playVoiceIcon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        assertEquals(View.GONE, d.readStatusIcon.getVisibility());

        // the next page when the footer is reached
        ListView inner = d.listView.a();
        inner.setSelection(inner.getCount() - 1);
        // As in scrollToEnd, but 4000 pixels tall so all the rows are laid out. This fetches the
        // third comment and the tag moves to 3.
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 4000);
        new ReminderDetailScrollListener(d).onScrollStateChanged(inner, 0);
        waitFor(() -> d.interacts.size() == 3 && Integer.valueOf(3).equals(d.listView.getTag()));

        // a comment from the section header, then a reply on a row
        AppContext.pageSize = 20;
        // The page size goes back to the default before posting. The waits below expect the list
        // to grow by one row for each post, with the newest at index 0.
        rowWith(d, R.id.bt_family_mood_details_comment).performClick();
        enterText(d, "记得空腹");
        // An id above 0 shows the server has answered for the new comment.
        waitFor(() -> d.interacts.size() == 4 && "记得空腹".equals(d.interacts.get(0).getDescBrief())
                && d.interacts.get(0).getId() > 0);
        rowWith(d, R.id.btn_comment_reply).performClick();
        enterText(d, "好的");
        // The reply's text is stored prefixed with "@", the replied author's name from setUp, and
        // a colon.
        waitFor(() -> d.interacts.size() == 5 && "@小明:好的".equals(d.interacts.get(0).getDescBrief()) && d.interacts.get(0).getId() > 0);

        // a comment that cannot be sent (no network) stays pending, and is resent from the failed-send screen
        System.setProperty("lago.backend", "http://127.0.0.1:9");
        rowWith(d, R.id.bt_family_mood_details_comment).performClick();
        enterText(d, "再发一次");
        waitFor(() -> d.getString(R.string.message_loading_error).equals(d.footerMoreText.getText().toString()));
        // The real address is restored before the resend so that the second attempt reaches the
        // server.
        System.setProperty("lago.backend", server.baseUrl());
        // The failed comment stays in the list as PROCESSING rather than being dropped.
        assertEquals(ResultCode.PROCESSING.value, d.interacts.get(0).getSendState());
        // Clicking the pending row's progress view opens the failed-send screen, and its resend
        // button posts the comment again.
        rowWith(d, R.id.uploading_progress).performClick();
        ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        com.ralvano.lago.app.ui.lago.CommentSendFaild failed = follow(d, com.ralvano.lago.app.ui.lago.CommentSendFaild.class, req);
        failed.findViewById(R.id.bt_send_faild_resend).performClick();
        answer(d, req, failed);
        waitFor(() -> d.interacts.size() == 6 && "再发一次".equals(d.interacts.get(0).getDescBrief()) && d.interacts.get(0).getId() > 0
                && d.interacts.get(0).getSendState() != ResultCode.FAILTURE.value);

        // a voice comment, played by another account on this phone, then by this one: each sees
        // its own state, and the voice is listed once
        rowWith(d, R.id.bt_family_mood_details_comment).performClick();
        MediaGroup content = new MediaGroup();
        MediaItem voice = new MediaItem();
        voice.setType(com.ralvano.lago.app.enums.MediaType.AUDIO.code);
        voice.setSummary(AppConfig.recordDir + "v.amr");
        writeFile(voice.getSummary(), false);
        voice.setCount(3);
        content.getMediaItems().add(voice);
        // The voice clip is handed back as if ContentEntry had returned it.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("complexContent", content));
        // Both the comment and its single voice item must have server ids before the play records
        // below can refer to them.
        waitFor(() -> d.interacts.size() == 7 && d.interacts.get(0).getId() > 0 && d.interacts.get(0).getItems().size() == 1
                && d.interacts.get(0).getItems().get(0).getId() > 0);
        long voiceId = d.interacts.get(0).getItems().get(0).getId();
        // A play is first recorded for a different party, then for the logged-in one. After each
        // reload the voice is still listed once, and count2 is 1 only for the logged-in party; for
        // example, on the first pass it stays 0.
        for (long party : new long[] {app.getPartyId() + 1, app.getPartyId()}) {
            RemindService.getInstance(app).updateRemindDates(party, r.getNoteId(), voiceId, familyId);
            final RemindInteract shown = d.interacts.get(0);
            d.loadInteracts(2);
            // The row objects are compared by reference, so the wait ends only once the reload has
            // replaced the row that was shown.
            waitFor(() -> d.interacts.get(0) != shown);
            assertEquals(1, d.interacts.get(0).getItems().size());
            assertEquals(party == app.getPartyId() ? 1 : 0, d.interacts.get(0).getItems().get(0).getCount2());
        }
    }

    /** Opens the detail's "more" menu and clicks the entry with the text. */
    static void menu(ReminderDetail_ d, String entry) {
        d.findViewById(R.id.btn_right_btn).performClick();
        // The menu is the latest popup window. Only its direct TextView children are searched, so
        // the entry text must match exactly.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup content = (android.view.ViewGroup) popup.getContentView();
        for (int k = 0; k < content.getChildCount(); k++) {
            View item = content.getChildAt(k);
            if (item instanceof TextView && entry.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return;
            }
        }
        fail("no menu entry " + entry);
    }

    /** Clicks the delete icon of the clock row at the position. */
    static void deleteClock(CreateRemind_ c, int position) {
        // The row is built by the adapter, and its delete icon removes that clock from the
        // reminder being edited.
        c.clockList.getAdapter().getView(position, null, c.clockList).findViewById(R.id.iv_item_delete_iv).performClick();
    }

    @Test
    public void pauseRestoreAndDeleteAfterConfirm() throws Exception {
        Remind r = makeReminder("散步");
        final ReminderDetail_ d = openDetail(r);
        // The detail is ready when its tag is 4 and its footer progress is hidden, the same check
        // the edit test uses.
        waitFor(() -> Integer.valueOf(4).equals(d.listView.getTag()) && d.footerProgress.getVisibility() == View.GONE);
        final View status = d.findViewById(R.id.tv_remind_detail_status);
        assertEquals(View.GONE, status.getVisibility());
        menu(d, "关闭");
        // Closing sets the reminder's type to "02" and shows the status label. Opening it again
        // sets "01" and hides the label.
        waitFor(() -> "02".equals(d.remind.getType()) && status.getVisibility() == View.VISIBLE);
        menu(d, "开启");
        waitFor(() -> "01".equals(d.remind.getType()) && status.getVisibility() == View.GONE);
        menu(d, "删除");
        // Delete asks for confirmation first. Once confirmed, the detail closes with a success
        // toast and a fresh pull no longer lists the reminder.
        confirmDialog();
        waitFor(() -> d.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(find(listed(), "散步"));
    }

    @Test
    public void editSendsRemovedMembersClocksAndFilesAsInactive() throws Exception {
        Remind r = makeReminder("复诊");
        final ReminderDetail_ d = openDetail(r);
        waitFor(() -> Integer.valueOf(4).equals(d.listView.getTag()) && d.footerProgress.getVisibility() == View.GONE);
        menu(d, "修改");
        ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        CreateRemind_ c = follow(d, CreateRemind_.class, req);
        assertEquals("复诊", c.subjectEdit.getText().toString());
        // grandma off, a second clock added then the first one removed, the note emptied
        chooseMembers(c, grandmaId);
        ShadowActivity.IntentForResult add = click(c, R.id.fl_create_custom_remind_time_add_once);
        ReminderTimeSetting_ t = follow(c, ReminderTimeSetting_.class, add);
        t.hourWheel.setCurrentItem(6);
        t.findViewById(R.id.btn_right_btn).performClick();
        answer(c, add, t);
        long first = r.getClockSettings(ActiveState.ACTIVE.value).get(0).getId();
        // The new clock is added after the existing one, so position 0 is still the original
        // clock, and that is the one deleted.
        assertEquals(first, c.reminder.getClockSettings(ActiveState.ACTIVE.value).get(0).getId());
        deleteClock(c, 0);
        ShadowActivity.IntentForResult note = click(c, R.id.ll_create_template_reminder_note);
        Intent data = new Intent();
        // A note that has only a title replaces the old one, so the picture and voice lose their
        // active state.
        MediaGroup empty = new MediaGroup();
        empty.setTitle("改期");
        data.putExtra("complexContent", empty);
        shadowOf(c).receiveResult(note.intent, Activity.RESULT_OK, data);
        c.subjectEdit.setText("复诊改期");
        submit(c);
        assertEquals(c.getString(R.string.create_remind_error_toase_edit_success), ShadowToast.getTextOfLatestToast());
        // The edit screen's result is handed back to the detail that asked for it.
        shadowOf(d).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());

        // what the server holds, as the list call parses it
        Map<String, Object> p = new HashMap<String, Object>();
        // The server is read directly, filtered by family, so the check does not depend on the
        // local store.
        p.put("f[partyGroupId]", familyId);
        Remind edited = find(RemindApi.getRemindPaging(app, p).getRemindList(), "复诊改期");
        assertEquals(r.getNoteId(), edited.getNoteId());
        assertEquals(1, edited.getMembers(ActiveState.ACTIVE.value).size());
        // The -1 filter also counts the removed entries. Active 1 out of 2 members shows the
        // removal was sent as inactive rather than left out.
        assertEquals(2, edited.getMembers((short) -1).size());
        List<PartyDetail> clocks = edited.getClockSettings(ActiveState.ACTIVE.value);
        assertEquals(1, clocks.size());
        // The remaining clock is the new one, not the original that was deleted.
        assertTrue(clocks.get(0).getId() != first);
        assertEquals(2, edited.getClockSettings((short) -1).size());
        assertEquals(0, edited.getPictureFiles(ActiveState.ACTIVE.value).size());
        assertEquals(1, edited.getPictureFiles((short) -1).size());
        assertEquals(0, edited.getVoiceFiles(ActiveState.ACTIVE.value).size());
    }

    @Test
    public void leavingCreationWithChangesKeepsADraftThatReopens() throws Exception {
        CreateRemind_ c = create(ReminderSource.FROM_CREATE_REMINDER.code, null, null);
        c.findViewById(R.id.btn_back_btn).performClick();
        assertTrue(c.isFinishing()); // nothing changed: no prompt, no draft
        c = create(ReminderSource.FROM_CREATE_REMINDER.code, null, null);
        c.subjectEdit.setText("买菜");
        // Once the subject has changed, going back asks first. Confirming closes the screen with
        // RESULT_OK and keeps a draft.
        c.findViewById(R.id.btn_back_btn).performClick();
        confirmDialog();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());

        com.ralvano.lago.app.ui.setting.DraftBox box = open(com.ralvano.lago.app.ui.setting.DraftBox.class,
                new Intent(app, com.ralvano.lago.app.ui.setting.DraftBox.class));
        ListView drafts = (ListView) box.findViewById(R.id.lv_draft_box);
        assertEquals(1, drafts.getAdapter().getCount());
        // Clicking the only draft reopens the create screen with the subject filled in and the
        // draft hint shown.
        drafts.performItemClick(drafts.getAdapter().getView(0, null, drafts), 0, 0);
        ShadowActivity.IntentForResult req = shadowOf(box).getNextStartedActivityForResult();
        CreateRemind_ again = follow(box, CreateRemind_.class, req);
        assertEquals("买菜", again.subjectEdit.getText().toString());
        assertEquals(View.VISIBLE, again.draftHintLayout.getVisibility());
    }

    @Test
    public void noSubjectOrNoTimeGivesTheCodesMessage() throws Exception {
        CreateRemind_ c = create(ReminderSource.FROM_SYSTEM_TEMPLATE.code, null, null);
        // Submitting with an empty subject is blocked by a toast.
        c.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(c.getString(R.string.create_remind_remind_subject_not_null), ShadowToast.getTextOfLatestToast());
        c.subjectEdit.setText("浇花");
        // The only clock is deleted, so a subject without a time gets the second message.
        deleteClock(c, 0);
        c.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(c.getString(R.string.create_remind_remind_clock_time_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        // After the refusal the screen stays open and the submit button is enabled again.
        assertTrue(c.submitButton.isEnabled());
    }
}
