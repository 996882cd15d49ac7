/*
 * Walks the intro pager to its last page and checks where the start button leads. Opened as the
 * first-run guide, it goes to the entry chooser or straight to Main, depending on a stored account
 * and the version saved in first_pref. Opened as the about screen, it only closes. The chooser's
 * login and register buttons are also followed. Screens are opened and followed with the inherited
 * intent, start, next, waitFor and idle helpers.
 */
package com.ralvano.lago.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.AppPageType;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.login.Entry;
import com.ralvano.lago.app.ui.login.LoginFlowSupport;
import com.ralvano.lago.app.ui.login.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends LoginFlowSupport {

    /**
     * Starts Guide with the type extra and checks that the pager has five pages. It then steps
     * from page 1 to page 4 without smooth scrolling, idling the main looper after each step so
     * page-change work runs before the tests click the start button.
     */
    Guide guideAtLastPage(int type) {
        Intent i = intent(Guide.class);
        i.putExtra("type", type);
        Guide guide = start(Guide.class, i);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page, false);
            idle();
        }
        return guide;
    }

    @Test
    public void guidePagesStartButtonOpensChooseEntry() throws Exception {
        Guide guide = guideAtLastPage(AppPageType.APP_FIRST.value);
        guide.findViewById(R.id.bt_start_lago).performClick();
        assertEquals(ChooseEntry_.class.getName(), next(guide).getComponent().getClassName());
        // The version is written on its own schedule, so waitFor keeps idling until first_pref
        // holds the installed version code rather than reading it once.
        assertTrue(guide.isFinishing());
        waitFor(() -> guide.getSharedPreferences("first_pref", 0).getInt("version", 0) == CommonUtils.getVersionCode(guide));

        ChooseEntry_ choose = start(ChooseEntry_.class, intent(ChooseEntry_.class));
        choose.findViewById(R.id.btn_choose_entry_login).performClick();
        assertEquals(Entry.class.getName(), next(choose).getComponent().getClassName());
        choose.findViewById(R.id.btn_choose_entry_register).performClick();
        Intent reg = next(choose);
        assertEquals(Register.class.getName(), reg.getComponent().getClassName());
        // The chooser's register button asks Register for register_type 1.
        assertEquals(1, reg.getIntExtra("register_type", 0));
    }

    @Test
    public void startButtonFollowsStoredAccountAndVersionOrClosesFromAbout() throws Exception {
        // a stored account that has not logged out: version 15 or more goes straight to Main
        app.saveString("ydcy_lago_user_account", com.ralvano.lago.app.util.DesUtil.encrypt("DES_KEY_PLACEHOLDER", "13800000001"));
        app.getSharedPreferences("first_pref", 0).edit().putInt("version", 15).commit();
        Guide guide = guideAtLastPage(AppPageType.APP_FIRST.value);
        guide.findViewById(R.id.bt_start_lago).performClick();
        assertEquals(Main.class.getName(), next(guide).getComponent().getClassName());
        // guide is reassigned below, so the lambda gets this effectively final copy of the first
        // screen.
        final Guide first = guide;
        waitFor(() -> first.getSharedPreferences("first_pref", 0).getInt("version", 0) == CommonUtils.getVersionCode(first));

        // With version 14 the same stored account no longer goes to Main; the button falls back to
        // the entry chooser.
        app.getSharedPreferences("first_pref", 0).edit().putInt("version", 14).commit();
        guide = guideAtLastPage(AppPageType.APP_FIRST.value);
        guide.findViewById(R.id.bt_start_lago).performClick();
        assertEquals(ChooseEntry_.class.getName(), next(guide).getComponent().getClassName());

        // As ABOUT_US the button only finishes the screen: no next activity is recorded.
        guide = guideAtLastPage(AppPageType.ABOUT_US.value);
        guide.findViewById(R.id.bt_start_lago).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
