/*
 * Prepares each test with a stub backend, fresh stores and a newly registered user signed in with
 * MOBILE, and holds the helpers the person-screen tests share. The helpers work on Robolectric's
 * main looper. waitFor polls a condition while running queued main-thread tasks. The screen
 * helpers build activities, read the intents they start, deliver results back and pick out toasts
 * and dialogs. A typical step is click, then follow to open the requested screen, then answer once
 * that screen has finished.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.RegionParser;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Stand-in server, fresh stores and a user signed in with mobile MOBILE, per test. */
public abstract class PersonTestBase {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";
    /**
     * Set up again for every test: the stub server, the application context and the registered
     * user's login result.
     */
    protected StubServer server;
    protected AppContext app;
    protected LoginResult me;

    @Before
    public void signIn() throws Exception {
        // Stores are reset and the server is started and set as the lago.backend property before
        // any app call. The old session is cleared, so the registration below talks to this test's
        // server.
        BackendTestCase.freshStores();
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        com.ralvano.lago.app.net.ResponseReader.clearSession();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowToast.reset();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = (AppContext) RuntimeEnvironment.getApplication();
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("accountNo", MOBILE);
        p.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
        p.put("mobileZoneId", "+86");
        // Registration uses the uuid from the account check, found inside the JSON string under
        // value, plus the auth code the stub server holds for MOBILE.
        String uuid = (String) JsonUtils.fromJsonToMap(app.checkRegisterAccount(p).get("value")).get("uuid");
        p.put("uuid", uuid);
        p.put("authCode", server.authCode(MOBILE));
        p.put("partyTypeId", 1);
        me = UserApi.register(app, p);
        app.saveLoginUser(me, 0, 0);
        // Setup also waits until the country list has loaded, so region screens have data.
        waitFor(() -> RegionParser.countries != null && !RegionParser.countries.isEmpty());
    }

    /** Gives the user the password PASSWORD (no longer the default one). */
    protected void setPassword() throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("newPassword", PASSWORD);
        p.put("ignoreOldPwd", "true");
        UserApi.updatePassword(app, p);
    }

    @After
    public void stopServer() throws Exception {
        BackendTestCase.endBackgroundWork();
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> cond) throws Exception {
        // Polls up to 250 times with 20 ms sleeps, about five seconds, running main-looper tasks
        // between checks; a condition already true needs no wait. The condition is called once
        // more for the final assertion, so it must give the same answer when called again.
        for (int i = 0; i < 250 && !cond.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("condition not reached", cond.call());
    }

    public static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume, so its views and first load
        // are in place.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Clicks id on a and returns the screen it asked for with startActivityForResult. */
    public static ShadowActivity.IntentForResult click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the posted click handling before the request is read; null comes back when
        // nothing was started for a result.
        idle();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Starts the screen a asked for, checking its class. */
    public static <T extends Activity> T follow(Class<T> c, ShadowActivity.IntentForResult req) {
        assertEquals(c.getName(), req.intent.getComponent().getClassName());
        // The screen is opened with the very intent it was requested with, so its extras arrive as
        // sent.
        return open(c, req.intent);
    }

    /** Hands b's result back to a for request req. */
    public static void answer(Activity a, ShadowActivity.IntentForResult req, Activity b) {
        // Delivers b's result code and data to a as if b had returned, then runs what a posts in
        // response.
        assertTrue(b.isFinishing());
        shadowOf(a).receiveResult(req.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        idle();
    }

    /** The next screen of class c that a starts (earlier starts are passed over), waiting for background work. */
    public static Intent next(final Activity a, final Class<?> c) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Intents of other classes, or without a component, are pulled and dropped while
            // scanning.
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static String toastAfter(final int count) throws Exception {
        // count must be taken before the action, so the toast read here is one raised after it and
        // not an earlier one.
        waitFor(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a button of the latest dialog once it shows that button. */
    public static void clickDialog(final int id) throws Exception {
        // The dialog is looked up again on every check since a newer one can replace it while
        // waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
