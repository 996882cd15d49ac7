package com.ralvano.lago.app;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.server.StubServer;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the stand-in backend before each test and points the app's hosts at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected StubServer server;
    protected AppContext app;

    /**
     * The app's stores and its config are process-wide singletons that would keep the previous
     * test's Application and database (and the stand-in server numbers ids from 10001 again):
     * each test starts with fresh ones.
     */
    public static void freshStores() throws Exception {
        String[] names = {"AppConfig", "database.DatabaseHelper", "sync.RemindService", "sync.FamilySyncManager",
                "sync.LagoService", "sync.DraftDao", "sync.MoodRepository", "sync.PartyRepository",
                "sync.MessageSyncManager", "sync.PushRepository", "sync.TemplateSyncManager"};
        for (String name : names) {
            Class<?> c = Class.forName("com.ralvano.lago.app." + name);
            Object old = ReflectionHelpers.getStaticField(c, "instance");
            if (old instanceof SQLiteOpenHelper) {
                ((SQLiteOpenHelper) old).close();
            }
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    /**
     * Runs the main looper until the background work a test started (the app's threads and
     * BackgroundExecutor's tasks) has come back, so that none of it posts into the next test.
     * Every test base calls it when its test ends, before the server stops.
     */
    public static void endBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= t.isAlive() && t.getClass().getName().startsWith("com.ralvano.lago.app.");
            }
            if (!busy) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Before
    public void startServer() throws Exception {
        freshStores();
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        endBackgroundWork();
        server.stop();
    }

    /** Registers a visitor account and logs it in, as the visitor entry's threads do. */
    protected LoginResult visitor() throws AppException {
        Map<String, Object> register = new HashMap<String, Object>();
        register.put("realName", "小明");
        register.put("sex", "1");
        Map<?, ?> account = (Map<?, ?>) UserApi.anonymityRegister(app, register).getData();
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("lagoNo", account.get("lagoNo"));
        login.put("password", account.get("password"));
        LoginResult user = UserApi.login(app, login);
        user.setPassword((String) account.get("password"));
        return user;
    }
}
