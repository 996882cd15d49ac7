/*
 * Exercises the message center under Robolectric, reading and writing the server object's
 * non-public table and insert methods through reflection. Each test builds state through the real
 * API classes while signed in as one account, then signs in as another and opens Main, with
 * MAIN_OPEN_TYPE 1 where it should land on the keeper fragment. The tests page the message list by
 * calling its scroll listener directly and check that a secretary message is marked read. Two
 * family invitations are handled, one accepted in the pop-up dialog and the other refused from the
 * list. The unread badges, held as static views on Main and HouseKeeperFragment, are checked
 * against the message counts and their 99+ cap.
 */
package com.ralvano.lago.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.MsgCategory;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.net.MessageApi;
import com.ralvano.lago.app.ui.HomeTestBase;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.housekeeper.FamilyTaskDialog;
import com.ralvano.lago.app.ui.housekeeper.MsgByFamily;
import com.ralvano.lago.app.ui.housekeeper.MsgBySecretary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The message center: the message list, secretary messages, family invitations and the badges. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends HomeTestBase {

    /** Rows of a stand-in server table, as stored. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) throws Exception {
        // getDeclaredMethod looks only at the server's own class, so that class itself must
        // declare table; setAccessible lets a non-public method be invoked.
        Method m = server.getClass().getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        // The unchecked cast trusts the server to return rows as string-keyed maps; callers
        // compare values through String.valueOf because their stored types vary.
        return (List<Map<String, Object>>) m.invoke(server, name);
    }

    static long familyOf(Map<String, Object> account) {
        // String.valueOf lets a familyId stored as a number or as a string parse the same way; a
        // missing key becomes "null" and parseLong throws NumberFormatException.
        return Long.parseLong(String.valueOf(account.get("familyId")));
    }

    /** The signed-in user invites the account into the family by its lago number. */
    void invite(long familyId, Map<String, Object> account) throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("familyId", familyId);
        p.put("lagoNo", account.get("lagoNo"));
        p.put("realName", account.get("name"));
        p.put("relationshipCode", "SON");
        // Any code other than "0" fails the test here, during setup, before any screen is opened.
        assertEquals("0", FamilyApi.inviteMember(app, p).getCode());
    }

    boolean isMember(long familyId, Object partyId) throws Exception {
        // A linear scan of the member table comparing both ids as strings, so 5 and "5" match.
        for (Map<String, Object> m : table("member")) {
            if (String.valueOf(familyId).equals(String.valueOf(m.get("familyId")))
                    && String.valueOf(partyId).equals(String.valueOf(m.get("partyId")))) {
                return true;
            }
        }
        return false;
    }

    static KeeperServiceFragment keeper(final Main main) throws Exception {
        // Main may show another fragment first, so this waits until R.id.content holds the keeper
        // fragment before casting.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof KeeperServiceFragment);
        return (KeeperServiceFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Returns the 1-based row that clickRow expects for the first item of the category. System
     * messages match in any state, and other categories must have getType()==1 exactly when
     * handled is true. Example: a family message at index 0 with type 0 and handled false gives
     * row 1. If nothing matches, it throws AssertionError.
     */
    static int rowOf(KeeperServiceFragment f, String category, boolean handled) {
        for (int i = 0; i < f.items.size(); i++) {
            ResultDetail m = f.items.get(i);
            if (category.equals(m.getCategory()) && (MsgCategory.SYSTEM_MSG.code.equals(category) || (m.getType() == 1) == handled)) {
                return i + 1;
            }
        }
        throw new AssertionError("no " + category + " message");
    }

    @Test
    public void messageListPagesAndSecretaryMessageMarksItselfRead() throws Exception {
        Map<String, Object> mum = account("妈妈");
        Map<String, Object> son = account("小明");
        signIn(mum);
        invite(familyOf(mum), son);
        // The test later expects 51 items after paging, and these fifty moods account for all but
        // one of them.
        for (int i = 0; i < 50; i++) {
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("partyGroupId", familyOf(mum));
            p.put("moodType", "01");
            p.put("moodTitle", "心情" + i);
            p.put("moodDescBrief", "心情" + i);
            p.put("publicScope", "01");
            if (i == 0) {   // the son joins as an accepted invitation makes him a member
                Map<String, Object> member = new HashMap<String, Object>();
                member.put("familyId", String.valueOf(familyOf(mum)));
                member.put("partyId", String.valueOf(son.get("partyId")));
                member.put("isHosting", 0);
                member.put("isAdmin", 0);
                member.put("status", 1);
                // The member row is written straight into the server's table, so the son becomes a
                // member without answering the invitation; this happens on the first pass, before
                // any mood is created.
                Method insert = server.getClass().getDeclaredMethod("insert", String.class, Map.class);
                insert.setAccessible(true);
                insert.invoke(server, "member", member);
            }
            assertEquals("0", LagoApi.createFamilyMood(app, p).getCode());
        }
        signIn(son);
        Intent open = new Intent(app, Main.class);
        open.putExtra("MAIN_OPEN_TYPE", 1);
        Main main = main(open);
        final KeeperServiceFragment keeper = keeper(main);
        // Paging starts only after at least 22 items have loaded and the list tag reads 1.
        waitFor(() -> keeper.items.size() >= 22 && Integer.valueOf(1).equals(keeper.listView.getTag()));

        // each scroll to the footer appends the next older page, until all 51 are in
        ListView list = keeper.listView;
        // The listener is built by hand and its idle callback is called directly, so paging
        // doesn't depend on real scroll events.
        KeeperServiceScrollListener scroll = new KeeperServiceScrollListener(keeper);
        // The loop stops when the tag reads 3, or after three pages if it never does; the asserts
        // after the loop require both the tag 3 and 51 items.
        for (int pages = 0; !Integer.valueOf(3).equals(keeper.listView.getTag()) && pages < 3; pages++) {
            final int shown = keeper.items.size();
            final ResultDetail newest = keeper.items.get(0);
            // Selecting the last adapter position, then measuring and laying out at 480x800, puts
            // the footer in the list's visible range before the listener is called.
            list.setSelection(list.getAdapter().getCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // shown is a final local so the lambda can compare against the count before this page;
            // the wait also requires the tag to be something other than 2.
            waitFor(() -> keeper.items.size() > shown && !Integer.valueOf(2).equals(keeper.listView.getTag()));
            // Older pages are appended at the end, so the first item, and its created stamp, must
            // not change.
            assertEquals(newest.getCreatedStamp(), keeper.items.get(0).getCreatedStamp());
        }
        assertEquals(51, keeper.items.size());
        assertEquals(3, keeper.listView.getTag());

        // The list goes back to the top and is laid out again before the secretary row is clicked.
        list.setSelection(0);
        list.layout(0, 0, 480, 800);
        int row = rowOf(keeper, MsgCategory.SYSTEM_MSG.code, false);
        // row is 1-based, so the clicked item sits at row - 1.
        final ResultDetail news = keeper.items.get(row - 1);
        clickRow(list, row);
        Intent detail = next(main);
        assertEquals(MsgBySecretary.class.getName(), detail.getComponent().getClassName());
        // The click has already marked the item locally: its email field holds HAS_HANDLED's value
        // as a string.
        assertEquals(String.valueOf(HandledState.HAS_HANDLED.value), news.getEmail());
        Robolectric.buildActivity(MsgBySecretary.class, detail).setup();
        // Setting up MsgBySecretary with the detail intent must eventually give the message row
        // whose id equals the item's created stamp a status of "1"; the check stays false until
        // such a row exists.
        waitFor(() -> {
            for (Map<String, Object> m : table("message")) {
                if (String.valueOf(m.get("id")).equals(String.valueOf(news.getCreatedStamp()))) {
                    return "1".equals(m.get("status"));
                }
            }
            return false;
        });
    }

    @Test
    public void invitationAcceptedInThePopUpAndRefusedInTheList() throws Exception {
        Map<String, Object> mum = account("妈妈");
        Map<String, Object> dad = account("爸爸");
        Map<String, Object> son = account("小明");
        signIn(mum);
        invite(familyOf(mum), son);
        signIn(dad);
        invite(familyOf(dad), son);
        signIn(son);
        Main main = main(null);
        // With two invitations pending, the first thing Main starts must be the FamilyTaskDialog
        // pop-up.
        Intent popUp = next(main);
        assertEquals(FamilyTaskDialog.class.getName(), popUp.getComponent().getClassName());
        final FamilyTaskDialog dialog = Robolectric.buildActivity(FamilyTaskDialog.class, popUp).setup().get();
        dialog.findViewById(R.id.btn_accept_family_member_invite).performClick();
        waitFor(() -> dialog.isFinishing());
        // The test doesn't fix which family's invitation the pop-up showed, so the accepted family
        // is read back from the member table and the other one becomes the refused family.
        final long accepted = isMember(familyOf(mum), son.get("partyId")) ? familyOf(mum) : familyOf(dad);
        final long refused = accepted == familyOf(mum) ? familyOf(dad) : familyOf(mum);
        assertTrue(isMember(accepted, son.get("partyId")));

        main.findViewById(R.id.fl_left_menu_msg_center).performClick();
        final KeeperServiceFragment keeper = keeper(main);
        waitFor(() -> keeper.items.size() == 2);
        // handled false picks the family message whose type isn't 1, the invitation still open.
        int row = rowOf(keeper, MsgCategory.FAMILY_MSG.code, false);
        clickRow(keeper.listView, row);
        Intent detail = startedForResult(main, MsgByFamily.class).intent;
        final MsgByFamily msg = Robolectric.buildActivity(MsgByFamily.class, detail).setup().get();
        msg.findViewById(R.id.bt_msg_by_family_refuse).performClick();
        waitFor(() -> msg.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(msg).getResultCode());
        // Robolectric doesn't pass results between activities, so the detail's result intent is
        // handed to Main by hand.
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, shadowOf(msg).getResultIntent());
        // After the result, the clicked row's type is 1, which rowOf counts as handled.
        assertEquals(1, keeper.items.get(row - 1).getType());
        // The refusal must leave the son out of the other family, and the invited table must end
        // up empty.
        assertTrue(!isMember(refused, son.get("partyId")));
        assertTrue(table("invited").isEmpty());
    }

    @Test
    public void unreadBadgesFollowTheMessageCounts() throws Exception {
        Map<String, Object> mum = account("妈妈");
        Map<String, Object> son = account("小明");
        signIn(son);
        Map<String, Object> issue = new HashMap<String, Object>();
        issue.put("feedbackType", "01");
        issue.put("content", "#bug反馈#闪退");
        // Quotes around the returned data are stripped so the bare id can be used as the reply's
        // parentId.
        String issueId = String.valueOf(MessageApi.addIssue(app, issue).getData()).replace("\"", "");
        signIn(mum);
        invite(familyOf(mum), son);
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("parentId", issueId);
        reply.put("content", "@小明:已修复");
        assertEquals("0", MessageApi.addInteraction(app, reply).getCode());
        signIn(son);
        Intent open = new Intent(app, Main.class);
        open.putExtra("MAIN_OPEN_TYPE", 1);
        Main main = main(open);
        // one invitation to answer and one new reply on the feedback wall
        waitFor(() -> Main.hasUnread && "2".equals(Main.unreadBadge.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_left_menu_msg_count).getVisibility());
        // The total of 2 on Main shows up as 1 on each of the two HouseKeeperFragment badges.
        assertEquals("1", HouseKeeperFragment.unreadCountView.getText().toString());
        assertEquals("1", HouseKeeperFragment.bukuaiCountView.getText().toString());
        assertEquals(View.VISIBLE, HouseKeeperFragment.bukuaiCountView.getVisibility());
        // next(main) is the invitation pop-up; refusing it must hide the keeper badge and drop
        // Main's total to 1.
        final FamilyTaskDialog dialog = Robolectric.buildActivity(FamilyTaskDialog.class, next(main)).setup().get();
        dialog.findViewById(R.id.btn_refuse_family_member_invite).performClick();
        waitFor(() -> dialog.isFinishing());
        waitFor(() -> HouseKeeperFragment.unreadCountView.getVisibility() == View.GONE);
        assertEquals("1", Main.unreadBadge.getText().toString());
    }

    @Test
    public void badgesCapAt99Plus() throws Exception {
        Map<String, Object> mum = account("妈妈");
        Map<String, Object> son = account("小明");
        signIn(mum);
        // A hundred invitations push the unread count past 99, so both badges must read 99+ rather
        // than the number.
        for (int i = 0; i < 100; i++) {
            invite(familyOf(mum), son);
        }
        signIn(son);
        Intent open = new Intent(app, Main.class);
        open.putExtra("MAIN_OPEN_TYPE", 1);
        Main main = main(open);
        waitFor(() -> "99+".equals(Main.unreadBadge.getText().toString())
                && "99+".equals(HouseKeeperFragment.unreadCountView.getText().toString()));
        assertEquals(View.VISIBLE, HouseKeeperFragment.unreadCountView.getVisibility());
    }
}
