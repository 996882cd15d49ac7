package com.ralvano.lago.app.ui;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.FamilyCreateResult;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.ui.fragment.HouseKeeperFragment;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The stand-in backend, signed-in users and screen stepping shared by the home-screen tests. */
public abstract class HomeTestBase {
    protected StubServer server;
    protected AppContext app;

    @Before
    public void startServer() throws Exception {
        // the app's singletons and the home screen's static views outlive a test's Application
        BackendTestCase.freshStores();
        Main.hasUnread = false;
        HouseKeeperFragment.unreadCountView = null;
        HouseKeeperFragment.bukuaiCountView = null;
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        ResponseReader.clearSession();
        app = (AppContext) RuntimeEnvironment.getApplication();
        ShadowToast.reset();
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
        for (int i = 0; i < 500 && !cond.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("condition not reached", cond.call());
    }

    /** The next screen the activity starts, waiting for its background work. */
    public static Intent next(final Activity a) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> found[0] != null || (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }

    public static void assertStarts(Activity from, Class<?> type) throws Exception {
        assertEquals(type.getName(), next(from).getComponent().getClassName());
    }

    /** A user with a lago number and password (and the family the server gives such an account). */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> account(String name) throws Exception {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", name);
        register.put("sex", "1");
        return (Map<String, Object>) UserApi.anonymityRegister(app, register).getData();
    }

    /** Signs in as the login screen does and saves the user as the primary account. */
    protected LoginResult signIn(Map<String, Object> account) throws Exception {
        ResponseReader.clearSession();
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        LoginResult result = UserApi.login(app, login);
        assertEquals("0", result.getCode());
        app.saveLoginUser(result, com.ralvano.lago.app.enums.HostingState.IS_NOT_HOSTING.value, 0);
        return result;
    }

    /** A family of the signed-in user, made by the create call the create screen sends. */
    protected long family(String name) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("description", "一家人");
        params.put("cityDescription", "中国");
        FamilyCreateResult created = FamilyApi.createFamily(app, params);
        FamilySyncManager.getInstance(app).syncEntries(app.getPartyId());
        return created.getFamilyId();
    }

    protected Main main(Intent intent) {
        return Robolectric.buildActivity(Main.class, intent == null ? new Intent(app, Main.class) : intent).setup().get();
    }

    /** Waits until Main's loads (the stored family list, then the server's) have all come back. */
    public static void settled() throws Exception {
        waitFor(() -> {
            idle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                String name = t.getClass().getSimpleName();
                if (t.isAlive() && (name.equals("FamilyListThread") || name.equals("MainLoadThread"))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Clicks row `position` of a list as a tap does (the row view made by its adapter). */
    public static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        assertNotNull(row);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The next screen the activity started for a result with that class, skipping any other. */
    public static ShadowActivity.IntentForResult startedForResult(final Activity a, final Class<?> type) throws Exception {
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started;
            while (found[0] == null && (started = shadowOf(a).getNextStartedActivityForResult()) != null) {
                if (type.getName().equals(started.intent.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
