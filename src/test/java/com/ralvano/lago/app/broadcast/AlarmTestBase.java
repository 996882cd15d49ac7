/*
 * Gives each alarm test a signed-in user who belongs to a family. Before each test it clears local
 * stores, starts a StubServer and points the backend property at it, then registers and signs in a
 * user through the user API. It creates a family on the server and writes that family into the
 * local Family and My_Family tables, so subclasses can rely on me and familyId. Subclasses use
 * helpers to insert rows, drive the main looper, send broadcasts and look up scheduled alarms.
 * tearDown stops background work and then the server.
 */
package com.ralvano.lago.app.broadcast;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.database.DatabaseHelper;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A signed-in user with a family on the stand-in backend, fresh stores, and alarm helpers. */
public abstract class AlarmTestBase {
    StubServer server;
    AppContext app;
    /**
     * Party id of the signed-in user, read back from the app after signIn and used as Party_Id in
     * every row the tests insert.
     */
    long me;
    /**
     * Id the server returned for the family; also used as the family's local Id and as the
     * My_Family row's Id.
     */
    long familyId;
    /**
     * Registration data of the first user; signIn reads its lagoNo and password.
     */
    Map<?, ?> account;

    @Before
    public void setUp() throws Exception {
        BackendTestCase.freshStores();
        server = StubServer.start(0);
        // Must be set before the first API call below, so that every request in setUp goes to this
        // server's base URL.
        System.setProperty("lago.backend", server.baseUrl());
        // Clears any session a previous test left, so registration does not run under an old
        // login.
        ResponseReader.clearSession();
        app = (AppContext) RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // the stand-in player accepts any tone the services play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        account = register("小明");
        signIn(account);
        // Read only after saveLoginUser, because that call is what gives the app its party id.
        me = app.getPartyId();
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("name", "幸福家");
        familyId = FamilyApi.createFamily(app, p).getFamilyId();
        // Makes the new family the app's current one; the rows below mirror it into the local
        // database, as a sync would.
        app.saveCurrentFamily(familyId, null, "幸福家");
        sql("insert into Family (Id, Name) values (?, ?)", familyId, "幸福家");
        // This active membership row is what RepeatRulesTest deletes to model a family the user
        // has left.
        sql("insert into My_Family (Id, Party_Id, Family_Id, Is_Active) values (?, ?, ?, 1)", familyId, me, familyId);
    }

    @After
    public void tearDown() throws Exception {
        // Background work is ended while the server is still up, because that work may still call
        // the server.
        BackendTestCase.endBackgroundWork();
        server.stop();
    }

    /**
     * Registers a new user anonymously, with sex "1", and returns the response data map, which
     * carries lagoNo and password for signIn.
     */
    Map<?, ?> register(String name) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("realName", name);
        p.put("sex", "1");
        return (Map<?, ?>) UserApi.anonymityRegister(app, p).getData();
    }

    void signIn(Map<?, ?> who) throws Exception {
        // Clears the session first, so the login is not sent under the previously signed-in user
        // and the app's party id switches to this user.
        ResponseReader.clearSession();
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("lagoNo", who.get("lagoNo"));
        p.put("password", who.get("password"));
        LoginResult login = UserApi.login(app, p);
        app.saveLoginUser(login, 0, 0);
    }

    /**
     * Runs through the app's DatabaseHelper singleton, so rows land in the same database the
     * receivers and services read.
     */
    void sql(String sql, Object... args) {
        DatabaseHelper.getInstance(app).execute(sql, args);
    }

    static void idle() {
        // Runs everything queued on the Robolectric main looper, such as receivers and the work
        // they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Polls up to 200 times, 20 ms apart (about 4 s), idling the looper each time. The final
        // assert checks the condition again, so a timeout fails with "condition not reached".
        for (int i = 0; i < 200 && !cond.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not reached", cond.call());
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    void broadcast(Intent intent) {
        // Limiting the intent to the app's own package delivers it to the app's receivers; idle
        // runs them before this returns.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        idle();
    }

    /** The scheduled alarm whose intent carries this action and whose "reminder" extra has this id. */
    ShadowAlarmManager.ScheduledAlarm alarmFor(String action, long id) {
        // Returns the first match, or null if no alarm matches. The id is taken from the saved
        // intent's "reminder" extra: the notice id when it is a LagoMember, otherwise the id of a
        // PartyDetail.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            Object r = i.getSerializableExtra("reminder");
            long rid = r instanceof com.ralvano.lago.app.bean.LagoMember ? ((com.ralvano.lago.app.bean.LagoMember) r).getNoticeId()
                    : ((com.ralvano.lago.app.bean.PartyDetail) r).getId();
            if (action.equals(i.getAction()) && rid == id) {
                return a;
            }
        }
        return null;
    }

    /** A reminder made through the reminder API, with me as the one reminded and one clock. */
    long addRemind(String subject, String cycle, long clockTime, int isSolar) throws Exception {
        Map<String, Object> member = new HashMap<String, Object>();
        member.put("partyGroupId", familyId);
        member.put("partyId", me);
        member.put("isRemind", 1);
        member.put("isActive", 1);
        member.put("isCreator", 1);
        Map<String, Object> clock = new HashMap<String, Object>();
        clock.put("partyGroupId", familyId);
        clock.put("isSolar", isSolar);
        clock.put("isLeap", 2);
        clock.put("clockTimeStr", String.valueOf(clockTime));
        clock.put("isActive", 1);
        List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
        members.add(member);
        List<Map<String, Object>> clocks = new ArrayList<Map<String, Object>>();
        clocks.add(clock);
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("remindSubject", subject);
        p.put("partyGroupId", familyId);
        p.put("cycleType", cycle);
        p.put("sourceType", "01");
        p.put("clockType", "01");
        // The reminder starts 365 days before its clock time.
        p.put("startDate", clockTime - 365L * 24 * 3600 * 1000);
        p.put("participantJson", JsonUtils.toJsonList(members));
        p.put("clockSettingJson", JsonUtils.toJsonList(clocks));
        // The id comes back in the response data. Quotes and ".0" are stripped before parsing, so
        // "\"42\"" and 42.0 both give 42.
        return Long.parseLong(String.valueOf(RemindApi.addRemind(app, p).getData()).replace("\"", "").replace(".0", ""));
    }
}
