/*
 * Exercises the family home fragment inside Main. Helpers create moods, lagos and reminders on the
 * server for the signed-in account's family. The tests then wait for the timeline to load and
 * drive paging, row clicks, the add menu, the header icons and the refresh broadcast.
 * signInWithFamily must run first, because familyId and me feed every create helper. Rows are
 * addressed by adapter position, which rowOf derives from the fragment's item list.
 */
package com.ralvano.lago.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoBoxInfo;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ContentType2;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.ui.HomeTestBase;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.family.CreateFamilyMood;
import com.ralvano.lago.app.ui.family.FamilyInfo;
import com.ralvano.lago.app.ui.person.ChangeHeadPortrait;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;
import com.ralvano.lago.app.ui.family.FamilyMoodDetails;
import com.ralvano.lago.app.ui.lago.LagoBox_;
import com.ralvano.lago.app.ui.lago.LagoCycleEvent_;
import com.ralvano.lago.app.ui.lago.LagoCreate_;
import com.ralvano.lago.app.ui.lago.LagoDetails_;
import com.ralvano.lago.app.ui.reminder.CreateRemind_;
import com.ralvano.lago.app.ui.reminder.ReminderDetail_;
import com.ralvano.lago.app.widget.BottomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The family home: the timeline, its rows and the add menu. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest extends HomeTestBase {
    /**
     * Family of the signed-in account, read from the account map in signInWithFamily.
     */
    long familyId;
    /**
     * Login result of the signed-in account; lago and remind take its party id.
     */
    LoginResult me;

    void signInWithFamily() throws Exception {
        Map<String, Object> account = account("小明");
        // The map value may be a number or a string, so it goes through String.valueOf before
        // parsing.
        familyId = Long.parseLong(String.valueOf(account.get("familyId")));
        me = signIn(account);
    }

    void mood(String title) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("partyGroupId", familyId);
        p.put("moodType", "01");
        p.put("moodTitle", title);
        p.put("moodDescBrief", title);
        p.put("publicScope", "01");
        // Code "0" is the success reply; any other code fails the setup at once.
        assertEquals("0", LagoApi.createFamilyMood(app, p).getCode());
        // Keeps each mood's creation time apart from the next.
        Thread.sleep(2);
    }

    void lago(String subject, boolean cycle) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("partyGroupId", familyId);
        p.put("partyId", me.getPartyId());
        p.put("sourceType", "01");
        p.put("lagoSubject", subject);
        p.put("lagoContent", subject);
        p.put("publicScope", "01");
        p.put("lagoType", "01");
        // The cycle flag switches cycle type, event type and lago mode together; the test later
        // finds the two lagos by their event type.
        p.put("cycleType", cycle ? "02" : "01");
        p.put("eventType", cycle ? "02" : "01");
        p.put("lagoMode", cycle ? "101" : "001");
        p.put("eventExecCount", 1);
        // The only participant is the signed-in member in this family.
        p.put("lagoParts", "[{\"partyId\":" + me.getPartyId() + ",\"participantType\":\"01\",\"partType\":3,\"partyGroupId\":"
                + familyId + "}]");
        assertEquals("0", LagoApi.createLago(app, p).getCode());
    }

    void remind(String subject) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("partyGroupId", familyId);
        p.put("remindSubject", subject);
        p.put("cycleType", "01");
        p.put("sourceType", "01");
        p.put("startDate", System.currentTimeMillis());
        p.put("participantJson", "[{\"partyId\":" + me.getPartyId() + ",\"partyGroupId\":" + familyId + "}]");
        // A one-time reminder starting now with no clock settings.
        p.put("clockSettingJson", "[]");
        assertEquals("0", RemindApi.addRemind(app, p).getCode());
    }

    FamilyFragment home(final Main main) throws Exception {
        // Waits until Main has put FamilyFragment in the content frame, then lets the screen
        // settle before returning it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FamilyFragment);
        settled();
        return (FamilyFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    int rowOf(FamilyFragment f, String type, String eventType) {
        for (int i = 0; i < f.items.size(); i++) {
            // A null eventType matches any row of the type, and the first match wins.
            if (type.equals(f.items.get(i).getType()) && (eventType == null || eventType.equals(f.items.get(i).getEventType()))) {
                return i + 2;   // after the pull header and the photo
            }
        }
        // Fails the test when the timeline holds no row of that kind.
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void timelineLoadsPagesAndRowsOpenTheirScreens() throws Exception {
        signInWithFamily();
        // 24 moods, 2 lagos and 1 reminder make 27 items: a first page of 20 and 7 more.
        for (int i = 0; i < 24; i++) {
            mood("心情" + i);
        }
        lago("周末爬山", false);
        lago("每天跑步", true);
        remind("吃药");
        Main main = main(null);
        final FamilyFragment home = home(main);
        // The first page counts as settled at 20 or more items with tag 1.
        waitFor(() -> home.items.size() >= 20 && Integer.valueOf(1).equals(home.listView.getTag()));

        // scrolled to the footer: the next page is appended
        ListView list = home.listView;
        list.setSelection(list.getAdapter().getCount() - 1);
        // Measuring and laying out at 480x800 gives the list a real size, so the selection leaves
        // laid-out rows for the scroll check.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A fresh HomeScrollListener bound to the fragment is told the scroll stopped at the
        // footer, which asks for the next page.
        new HomeScrollListener(home).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> home.items.size() == 27);
        // After 20 + 7 = 27 items the tag becomes 3.
        assertEquals(3, home.listView.getTag());

        clickRow(list, rowOf(home, ContentType2.MOOD.code, null));
        // A mood row starts its details screen for a result.
        startedForResult(main, FamilyMoodDetails.class);
        // a lago's row is titled with its subject and tells its content after the author
        View lagoRow = list.getAdapter().getView(rowOf(home, ContentType2.LAGO.code, EventType.ONE_TIME_EVENT.code), null, list);
        assertEquals("周末爬山", ((TextView) lagoRow.findViewById(R.id.tv_family_home_item_title)).getText().toString());
        // The content ends with a full-width colon and the subject.
        assertTrue(((TextView) lagoRow.findViewById(R.id.tv_family_home_item_content)).getText().toString().endsWith("：周末爬山"));
        // The one-time lago opens LagoDetails_, while the recurring one opens LagoCycleEvent_.
        clickRow(list, rowOf(home, ContentType2.LAGO.code, EventType.ONE_TIME_EVENT.code));
        Intent lago = shadowOf(main).getNextStartedActivity();
        assertEquals(LagoDetails_.class.getName(), lago.getComponent().getClassName());
        clickRow(list, rowOf(home, ContentType2.LAGO.code, EventType.CIRCULATE_EVENT.code));
        assertEquals(LagoCycleEvent_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickRow(list, rowOf(home, ContentType2.REMINDER.code, null));
        Intent remind = shadowOf(main).getNextStartedActivity();
        assertEquals(ReminderDetail_.class.getName(), remind.getComponent().getClassName());
        // Subtracting 2 turns the adapter position back into an index into items.
        LagoBoxInfo row = home.items.get(rowOf(home, ContentType2.REMINDER.code, null) - 2);
        // The reminder screen receives the row's id as "remindId".
        assertEquals(row.getId(), remind.getLongExtra("remindId", 0));
    }

    @Test
    public void addMenuOpensEachCreationScreen() throws Exception {
        signInWithFamily();
        Main main = main(null);
        FamilyFragment home = home(main);
        BottomView menu = (BottomView) home.getView().findViewById(R.id.bv_family_home_add);
        // screens and items are parallel arrays, so item i must open screen i.
        Class<?>[] screens = {LagoCreate_.class, LagoBox_.class, CreateRemind_.class, CreateFamilyMood.class};
        int[] items = {R.id.iv_bottom_menu_create_lago, R.id.iv_bottom_menu_lago_box, R.id.iv_bottom_menu_create_dingdong,
                R.id.iv_bottom_menu_mood};
        for (int i = 0; i < screens.length; i++) {
            // The menu is opened again each round and given a second on the main looper before its
            // panel is checked as visible.
            menu.findViewById(R.id.iv_bottom_menu_start_bg).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_bottom_view).getVisibility());
            menu.findViewById(items[i]).performClick();
            Intent started = next(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void emptyTimelineHeaderIconsAndRefreshBroadcast() throws Exception {
        signInWithFamily();
        final Main main = main(null);
        final FamilyFragment home = home(main);
        // With no content the list settles on tag 4 and the footer says there is no data.
        waitFor(() -> Integer.valueOf(4).equals(home.listView.getTag()));
        assertEquals(main.getString(R.string.message_no_data), home.footerText.getText().toString());

        View header = home.getView();
        // The message icon opens FamilyInfo, the head portrait opens the person page, the home
        // photo opens the photo changer for a result, and the menu icon slides the menu out.
        header.findViewById(R.id.iv_home_message_center).performClick();
        assertEquals(FamilyInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.iv_home_person_head_portrait).performClick();
        assertEquals(PersonInforsNoEdit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.homePhoto.performClick();
        startedForResult(main, ChangeHeadPortrait.class);
        header.findViewById(R.id.iv_home_menu).performClick();
        assertTrue(main.getSlidingMenu().isMenuShowing());

        // a mood made on another screen: its broadcast reloads the timeline
        mood("今天很开心");
        app.sendBroadcast(new Intent("com.ralvano.lago.app.action.FAMILY_HOME_DATA_REFRESH_ACTION"));
        waitFor(() -> home.items.size() == 1);
        assertEquals(ContentType2.MOOD.code, home.items.get(0).getType());
        // One item, all loaded, gives tag 3.
        assertEquals(3, home.listView.getTag());
    }
}
