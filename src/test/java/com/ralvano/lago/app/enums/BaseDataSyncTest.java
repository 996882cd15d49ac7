/*
 * Checks that the daily base-data sync fills the local store with dictionaries, relationships,
 * family templates, message templates and lago entries, and that it fetches at most once per day.
 * The sync call returns before its data is stored, so the test polls after each run until the sync
 * timestamp and the SEX dictionary both appear. The once-per-day rule is read from the sync_time
 * preference. The test moves that time back by one day to force a second fetch.
 */
package com.ralvano.lago.app.enums;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvano.lago.app.database.AppDataStore;
import com.ralvano.lago.app.database.DatabaseHelper;
import com.ralvano.lago.app.sync.LagoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily base-data sync that the splash screen starts (enums.CommonUtils.syncBaseDataDaily). */
@RunWith(RobolectricTestRunner.class)
public class BaseDataSyncTest extends BackendTestCase {
    /**
     * Counts the store as filled only when a system-parameter timestamp and a non-empty SEX
     * dictionary both exist, so a run that has written only part of its data still reads as not
     * stored.
     */
    private boolean stored(AppDataStore store) {
        return store.getSystemParameterLastSyncTimestamp() != null
                && !store.loadDictionary("SEX", null).isEmpty();
    }

    @Test
    public void fetchesOncePerDayAndStoresEveryKindOfBaseData() throws Exception {
        AppDataStore store = new AppDataStore(app);
        // Clearing both tables first makes the checks below depend on this run's fetch and not on
        // data already in the store.
        DatabaseHelper.getInstance(app).execSql("delete from Dictionary");
        DatabaseHelper.getInstance(app).execSql("delete from System_Parameter");
        CommonUtils.syncBaseDataDaily(app);
        // Polls up to 200 times at 50 ms each, about ten seconds, before the assertion gives up.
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
        // The day check reads sync_time from this preference file, the last run's time in
        // milliseconds.
        SharedPreferences prefs = app.getSharedPreferences("SYNCHRONIZED_BASE_DATA", Context.MODE_PRIVATE);
        long first = prefs.getLong("sync_time", 0);
        CommonUtils.syncBaseDataDaily(app);
        // This is a fixed wait, not a poll, because nothing should arrive. The test can only wait
        // and then check that the cleared tables are still empty.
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
        // The new run writes a fresh time, which can be no earlier than the first run's.
        assertTrue(prefs.getLong("sync_time", 0) >= first);
    }
}
