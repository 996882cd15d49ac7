/*
 * Drives the launch activity AppStart under Robolectric and checks where its splash hands off. The
 * shared step is splash(): it runs AppStart and advances the clock, then returns the started
 * Intent. The "version" int in the "first_pref" preferences picks the path. With no stored
 * version, a start goes to Guide, whose last page opens ChooseEntry_ and stores 16. With 16
 * stored, a start goes to ChooseEntry_, or to Main while an account is signed in.
 */
package com.ralvano.lago.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.ralvano.lago.app.AppStart;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.AppPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The program's start: splash, then the guide on a first start, ChooseEntry or Main later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends HomeTestBase {

    /**
     * Each call builds a fresh AppStart and advances the main looper by four seconds so its
     * delayed hand-off runs, then asserts that the activity is finishing. A test can therefore
     * call it repeatedly as sign-in state changes.
     */
    private Intent splash() throws Exception {
        Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(start.isFinishing());
        return next(start);
    }

    /**
     * Reads 0 when nothing has been stored yet, which is the state the first-start test begins
     * from.
     */
    private int savedVersion() {
        return app.getSharedPreferences("first_pref", 0).getInt("version", 0);
    }

    @Test
    public void firstStartShowsGuideThenChooseEntry() throws Exception {
        Intent guideIntent = splash();
        assertEquals(Guide.class.getName(), guideIntent.getComponent().getClassName());
        // The -1 default makes a missing "type" extra fail the assertion instead of matching by
        // chance.
        assertEquals(AppPageType.APP_FIRST.value, guideIntent.getIntExtra("type", -1));
        Guide guide = Robolectric.buildActivity(Guide.class, guideIntent).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(5, pages.getAdapter().getCount());
        // Jumps without animation to index 4, the last of the five pages, and idles before
        // clicking the start button.
        pages.setCurrentItem(4, false);
        idle();
        guide.findViewById(R.id.bt_start_lago).performClick();
        assertStarts(guide, ChooseEntry_.class);
        // Polls instead of asserting once, since the version may be stored after the click
        // returns; after the guide it must read 16.
        waitFor(() -> savedVersion() == 16);
    }

    @Test
    public void laterStartGoesToChooseEntryOrToMainWhenLoggedIn() throws Exception {
        // Storing version 16 makes this start count as a later one, so Guide is skipped.
        app.getSharedPreferences("first_pref", 0).edit().putInt("version", 16).commit();
        assertEquals(ChooseEntry_.class.getName(), splash().getComponent().getClassName());

        // The stored version stays put, so only the sign-in state differs between the three splash
        // runs.
        signIn(account("小明"));
        assertEquals(Main.class.getName(), splash().getComponent().getClassName());

        app.logout();
        assertEquals(ChooseEntry_.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void startBindsPushAndTheUserIdBecomesTheDeviceNumber() throws Exception {
        // Only the launch's side effects on the default preferences are checked; the returned
        // Intent is ignored.
        splash();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.getString("channel_id", "").isEmpty());
        assertFalse(prefs.getString("user_id", "").isEmpty());
        assertEquals(prefs.getString("user_id", ""), app.getDeviceNo());
    }
}
