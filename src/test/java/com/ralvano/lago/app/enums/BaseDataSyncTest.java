package com.ralvano.lago.app.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.database.AppDataStore;
import com.ralvano.lago.app.database.DatabaseHelper;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily base-data sync that the splash screen starts (enums.CommonUtils.syncBaseDataDaily). */
@RunWith(RobolectricTestRunner.class)
public class BaseDataSyncTest {
    private StubServer server;
    private AppContext app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private boolean stored(AppDataStore store) {
        return store.getSystemParameterLastSyncTimestamp() != null
                && !store.loadDictionary("SEX", null).isEmpty();
    }

    @Test
    public void fetchesOncePerDayAndStoresEveryKindOfBaseData() throws Exception {
        AppDataStore store = new AppDataStore(app);
        DatabaseHelper.getInstance(app).execSql("delete from Dictionary");
        DatabaseHelper.getInstance(app).execSql("delete from System_Parameter");
        CommonUtils.syncBaseDataDaily(app);
        for (int i = 0; i < 200 && !stored(store); i++) {
            Thread.sleep(50);
        }
        assertTrue(stored(store));
        assertEquals(2, store.loadDictionary("SEX", null).size());
        assertFalse(store.listRelationships().isEmpty());
        assertFalse(store.listFamilyTemplates().isEmpty());
        assertTrue(store.findInnerMessageTemplate("LAGO000001").getId() != 0);
        assertNotNull(store.findShortMessageTemplate("FC000002").getCode());
        assertNotNull(LagoService.getInstance(app).getLago("LGRE000006").getType());

        // the same day: nothing is fetched, so what is cleared stays away
        DatabaseHelper.getInstance(app).execSql("delete from Dictionary");
        DatabaseHelper.getInstance(app).execSql("delete from System_Parameter");
        SharedPreferences prefs = app.getSharedPreferences("SYNCHRONIZED_BASE_DATA", Context.MODE_PRIVATE);
        long first = prefs.getLong("sync_time", 0);
        CommonUtils.syncBaseDataDaily(app);
        Thread.sleep(300);
        assertFalse(stored(store));
        assertEquals(first, prefs.getLong("sync_time", 0));

        // a day later: fetched again
        prefs.edit().putLong("sync_time", first - 24 * 60 * 60 * 1000L).commit();
        CommonUtils.syncBaseDataDaily(app);
        for (int i = 0; i < 200 && !stored(store); i++) {
            Thread.sleep(50);
        }
        assertTrue(stored(store));
        assertTrue(prefs.getLong("sync_time", 0) >= first);
    }
}
