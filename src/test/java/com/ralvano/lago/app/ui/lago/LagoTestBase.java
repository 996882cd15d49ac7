/*
 * Shared setup for the lago tests. Before each test it starts a fresh StubServer on a free port,
 * clears the stores, session and toasts, registers a new visitor account with its own family, and
 * signs the app in as that account. The helpers either send the same requests the screens send
 * (UserApi, LagoApi, inviteNullMember) or call StubServer's private insert and table methods by
 * reflection to add or read rows directly. The fields app, partyId and familyId are set in logIn
 * and everything else builds on them; stopServer ends background work before the server stops.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A visitor logged in on the stand-in backend with a family of their own ("小明"). */
public abstract class LagoTestBase {
    StubServer server;
    AppContext app;
    /**
     * partyId comes from the login result and familyId from the registration reply, so register
     * must run before logInAs.
     */
    long partyId;
    long familyId;
    Map<String, Object> me;
    /**
     * createLago sends this value; since the field is not final, a test can change it before
     * calling createLago.
     */
    String lagoType = "001";

    @Before
    public void logIn() throws Exception {
        // Robolectric's log output goes to stdout so the app's logging shows up in the test run.
        ShadowLog.stream = System.out;
        // Stores and the response session are reset before anything else, so state left by an
        // earlier test cannot reach this one.
        BackendTestCase.freshStores();
        com.ralvano.lago.app.net.ResponseReader.clearSession();
        ShadowToast.reset();
        // Port 0 lets the server pick a free port; its baseUrl is then set as the lago.backend
        // system property before any request is made.
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        app = (AppContext) RuntimeEnvironment.getApplication();
        me = register("小明");
        // familyId arrives in the reply map as an Object, so it is turned into text and parsed. A
        // missing key would make parseLong fail on the text "null".
        familyId = Long.parseLong(String.valueOf(me.get("familyId")));
        logInAs(me);
    }

    /** A new visitor account with a family of its own: lagoNo, password, partyId, familyId. */
    Map<String, Object> register(String name) throws Exception {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", name);
        register.put("sex", "1");
        // anonymityRegister returns the new account map as its data; the unchecked cast below
        // relies on that shape.
        SimpleResult visitor = UserApi.anonymityRegister(app, register);
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) visitor.getData();
        return account;
    }

    /** Logs the app in as the account, in the family familyId. */
    void logInAs(Map<String, Object> account) throws Exception {
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        LoginResult result = UserApi.login(app, login);
        app.saveLoginUser(result, 2, 0);
        partyId = result.getPartyId();
        // This sets the family registered in logIn as the app's current family, so logInAs expects
        // familyId to be assigned already.
        app.saveCurrentFamily(familyId, "", "小明的家");
    }

    /** Puts an account into the family (as an accepted invitation would); returns its party id. */
    long join(Map<String, Object> account) throws Exception {
        // This writes a member row straight into the server's private member table by reflection,
        // skipping the invite request. The ids are stored as text, along with fixed values for
        // status, isAdmin, isHosting and appellation.
        Map<String, Object> member = new HashMap<String, Object>();
        member.put("familyId", String.valueOf(familyId));
        member.put("partyId", String.valueOf(account.get("partyId")));
        member.put("status", 1);
        member.put("isAdmin", 0);
        member.put("isHosting", 0);
        member.put("appellation", "");
        Method insert = StubServer.class.getDeclaredMethod("insert", String.class, Map.class);
        insert.setAccessible(true);
        insert.invoke(server, "member", member);
        return Long.parseLong(String.valueOf(account.get("partyId")));
    }

    @After
    public void stopServer() throws Exception {
        // Background work is ended before the server stops, so no pending work runs after the
        // server is gone.
        BackendTestCase.endBackgroundWork();
        server.stop();
    }

    /** A hosted member of the family; returns its party id. */
    long addMember(String name) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("familyId", familyId);
        params.put("realName", name);
        // The reply's value entry is the new party id wrapped in quotes; for example "42" becomes
        // 42 once the quotes are removed.
        Map<String, String> reply = app.inviteNullMember(params);
        return Long.parseLong(reply.get("value").replace("\"", ""));
    }

    /**
     * A lago created on the stand-in the way LagoCreate sends it (me as initiator, the given
     * executors), then brought into the local store as the home list does; returns its id.
     */
    long createLago(String subject, String cycleType, int count, long... executors) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("partyGroupId", familyId);
        params.put("partyId", partyId);
        params.put("sourceType", "01");
        params.put("lagoSubject", subject);
        params.put("lagoContent", subject + "的内容");
        params.put("publicScope", "01");
        params.put("lagoType", lagoType);
        params.put("cycleType", cycleType);
        // Cycle type 01 selects event type 01 and mode 001; any other cycle type gets event type
        // 02 and mode 101.
        params.put("eventType", "01".equals(cycleType) ? "01" : "02");
        params.put("lagoMode", "01".equals(cycleType) ? "001" : "101");
        params.put("eventExecCount", count);
        // The participant list is built as a JSON string. The creator is participant type 01, with
        // partType 3 when there are no executors and 1 otherwise; each executor is type 02 with
        // partType 2. For example, createLago(s, "02", 5, 77) sends the creator as partType 1 plus
        // one executor, 77.
        StringBuilder parts = new StringBuilder("[{\"partyId\":" + partyId + ",\"participantType\":\"01\",\"partType\":"
                + (executors.length == 0 ? 3 : 1) + ",\"partyGroupId\":" + familyId + "}");
        for (long e : executors) {
            parts.append(",{\"partyId\":" + e + ",\"participantType\":\"02\",\"partType\":2,\"partyGroupId\":" + familyId + "}");
        }
        params.put("lagoParts", parts.append("]").toString());
        SimpleResult result = LagoApi.createLago(app, params);
        // Any code other than "0" fails the test here, before the sync runs.
        assertEquals("0", result.getCode());
        DraftDao.getInstance(app).syncNoteRecords(partyId, familyId, 0);
        // The returned id is that of the last row in the server's lago table, which relies on the
        // new lago being added at the end.
        return Long.parseLong(String.valueOf(table("lago").get(table("lago").size() - 1).get("id")));
    }

    /** The stand-in's first row of a table whose key has the value. */
    Map<String, Object> row(String name, String key, Object value) throws Exception {
        // Values are compared as text through String.valueOf, so a Long 5 matches a stored Integer
        // 5 or the string "5". The method returns null when no row matches.
        for (Map<String, Object> row : table(name)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    /** The stand-in's stored rows of one table. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) throws Exception {
        // setAccessible lets the test call the private table method by reflection.
        Method m = StubServer.class.getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        return (List<Map<String, Object>>) m.invoke(server, name);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round (about five
     * seconds in all), then asserts the condition one last time.
     */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 250 && !cond.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(cond.call());
    }

    String writeFile(String name) throws Exception {
        // Writes a fixed nine-byte array into the cache directory and returns the file's absolute
        // path.
        File f = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        out.close();
        return f.getAbsolutePath();
    }

    String writeJpeg(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        // An 8 by 8 bitmap filled red and compressed as JPEG at quality 90 gives code that decodes
        // images a real image file.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getAbsolutePath();
    }
}
