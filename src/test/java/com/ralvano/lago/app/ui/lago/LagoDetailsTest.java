/*
 * Robolectric tests of LagoDetails_, the lago detail screen. Each test creates data through the
 * base class and opens the screen with open(). It then drives header buttons, dialogs and
 * sub-screens, and checks both the screen's fields and the stored rows. Screens started for a
 * result are built separately from the recorded intent, and their result is handed back with
 * receiveResult, which keeps the launch-then-answer order the screen expects. Helper methods
 * search the view tree, scroll rows into layout, answer the content entry screen, and send a
 * comment while the backend can't be reached.
 */
package com.ralvano.lago.app.ui.lago;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.DraftDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** LagoDetails_: the card, the event state, the comments, and the actions of its header. */
@RunWith(RobolectricTestRunner.class)
public class LagoDetailsTest extends LagoTestBase {

    /**
     * Starts the screen with entryType 1 and isCycle false. It returns only once the event id and
     * details are loaded and the list tag is set to something other than 2, so callers can assert
     * on a settled screen.
     */
    LagoDetails_ open(long lagoId) throws Exception {
        Intent intent = new Intent(app, LagoDetails_.class);
        intent.putExtra("lagoId", lagoId);
        intent.putExtra("partyId", partyId);
        intent.putExtra("familyName", "小明的家");
        intent.putExtra("entryType", 1);
        intent.putExtra("isCycle", false);
        final LagoDetails_ details = Robolectric.buildActivity(LagoDetails_.class, intent).setup().get();
        waitFor(() -> details.lagoEventId > 0 && details.lagoDetail != null
                && details.detailListView.getTag() != null && !Integer.valueOf(2).equals(details.detailListView.getTag()));
        return details;
    }

    /**
     * Posts a comment straight through LagoApi with interactType 02 and ContentType 01, requiring
     * result code "0", so that data exists before the screen is opened.
     */
    void comment(long lagoId, long eventId, String text) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lagoId", lagoId);
        params.put("lagoEventId", eventId);
        params.put("partyGroupId", familyId);
        params.put("interactType", "02");
        params.put("descBrief", text);
        params.put("ContentType", "01");
        assertEquals("0", LagoApi.lagoComment(app, params).getCode());
    }

    @Test
    public void detailsShowCardStateAndCommentsWithPaging() throws Exception {
        long member = addMember("小红");
        long lagoId = createLago("早睡早起", "01", 0, member);
        Object eventId = row("lagoEvent", "lagoId", lagoId).get("id");
        // 25 comments is more than the first page holds, which makes paging visible: 20 show on
        // opening and the rest come with loadData(3).
        for (int i = 1; i <= 25; i++) {
            comment(lagoId, Long.parseLong(String.valueOf(eventId)), "评论" + i);
        }
        final LagoDetails_ details = open(lagoId);
        assertEquals(lagoId, details.lagoBean.getId());
        assertEquals("早睡早起", ((TextView) details.headerView.findViewById(R.id.tv_lago_title)).getText().toString());
        assertEquals("02", details.lagoDetail.getLagoState());
        assertEquals(20, details.interacts.size());
        assertEquals(Integer.valueOf(1), details.detailListView.getTag());
        details.loadData(3);
        // the comments and the stand-in's line of the lago's creation
        waitFor(() -> details.interacts.size() == 26);
        // The tag follows the load just made: 1 after the first load, 3 after loadData(3).
        assertEquals(Integer.valueOf(3), details.detailListView.getTag());
    }

    /** The header's button with this id, clicked. */
    void click(LagoDetails_ details, int id) {
        details.headerView.findViewById(id).performClick();
    }

    /** Whether the header shows the button with this id. */
    static boolean shown(LagoDetails_ details, int id) {
        // Checks only the button's own visibility flag, not whether its parents are shown.
        return details.headerView.findViewById(id).getVisibility() == android.view.View.VISIBLE;
    }

    @Test
    public void executorStartsTheLagoAndOnceAllConfirmedItRuns() throws Exception {
        Map<String, Object> other = register("小刚");
        logInAs(me);
        // The other account joins the family, and its id is passed to createLago as a member of
        // the lago.
        long otherId = join(other);
        long lagoId = createLago("周末爬山", "01", 0, otherId);
        assertEquals("02", row("lago", "id", lagoId).get("lagoState"));
        logInAs(other);
        DraftDao.getInstance(app).syncNoteRecords(partyId, familyId, 0);
        final LagoDetails_ details = open(lagoId);
        assertEquals("02", details.lagoDetail.getLagoState());
        waitFor(() -> shown(details, R.id.btn_lago_start) && shown(details, R.id.btn_lago_update));
        click(details, R.id.btn_lago_start);
        // The other account's start is recorded on its own stateConfirm row (02), while the lago
        // itself stays at 02 because the initiator hasn't confirmed yet.
        waitFor(() -> "02".equals(row("stateConfirm", "partyId", otherId).get("confirmState")));
        // started, the initiator not yet: no start any more, still the edit
        waitFor(() -> !shown(details, R.id.btn_lago_start) && shown(details, R.id.btn_lago_update));
        assertEquals("02", row("lago", "id", lagoId).get("lagoState"));

        logInAs(me);
        final LagoDetails_ mine = open(lagoId);
        waitFor(() -> shown(mine, R.id.btn_lago_start));
        click(mine, R.id.btn_lago_start);
        // Only once the initiator also presses start does the lago row move to 04.
        waitFor(() -> "04".equals(row("lago", "id", lagoId).get("lagoState")));
        // the screen reloads the event and shows it running
        waitFor(() -> "04".equals(mine.lagoDetail.getLagoState()));
    }

    @Test
    public void ownLagoIsStartedThenDeclaredASuccessOrAFailure() throws Exception {
        // Neither lago sets a time, so once started each counts as past due and offers the success
        // and failure buttons.
        long done = createLago("读完一本书", "01", 0);
        long given = createLago("戒糖", "01", 0);
        final LagoDetails_ details = open(done);
        waitFor(() -> shown(details, R.id.btn_lago_start));
        assertFalse(shown(details, R.id.btn_lago_success));
        click(details, R.id.btn_lago_start);
        // running, and its time (none set: the creation) has passed: the result is asked for
        waitFor(() -> shown(details, R.id.btn_lago_success) && shown(details, R.id.btn_lago_failture));
        assertFalse(shown(details, R.id.btn_lago_start));
        click(details, R.id.btn_lago_success);
        // Success sets the lago row to 06. Failure, further down, instead marks the event's
        // stateConfirm row with 03.
        waitFor(() -> "06".equals(row("lago", "id", done).get("lagoState")));

        final LagoDetails_ second = open(given);
        waitFor(() -> shown(second, R.id.btn_lago_start));
        click(second, R.id.btn_lago_start);
        waitFor(() -> shown(second, R.id.btn_lago_failture));
        click(second, R.id.btn_lago_failture);
        Object eventId = row("lagoEvent", "lagoId", given).get("id");
        waitFor(() -> "03".equals(row("stateConfirm", "lagoEventId", eventId).get("confirmState")));
    }

    @Test
    public void pauseWithAReasonPausesAndConfirmsAOwnLago() throws Exception {
        // Set before createLago so this lago is created with type 002.
        lagoType = "002";
        long lagoId = createLago("每天背单词", "02", 10);
        LagoDetails_ details = open(lagoId);
        // Calls onActivityResult directly with request 12 and a reason, as if the reason screen
        // had returned. The lago then moves to state 08.
        details.onActivityResult(12, android.app.Activity.RESULT_OK, new Intent().putExtra("reason", "出差一周"));
        waitFor(() -> "08".equals(row("lago", "id", lagoId).get("lagoState")));
    }

    @Test
    public void placeARandomAndACustomBet() throws Exception {
        long lagoId = createLago("少玩手机", "01", 0);
        LagoDetails_ details = open(lagoId);
        click(details, R.id.tv_dadu);
        android.app.AlertDialog choice = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the bet dialog without picking an item stores a challenge with stakeType 001.
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> table("challenge").size() == 1);
        assertEquals("001", table("challenge").get(0).get("stakeType"));

        click(details, R.id.tv_dadu);
        choice = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking list item 1 and confirming opens a text dialog; idle lets it appear before
        // getLatestDialog reads it. The typed text is stored as customStake with stakeType 090.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.tv_dialog_content)).setText("请吃火锅");
        input.findViewById(R.id.bt_dialog_ok).performClick();
        waitFor(() -> table("challenge").size() == 2);
        assertEquals("090", table("challenge").get(1).get("stakeType"));
        assertEquals("请吃火锅", table("challenge").get(1).get("customStake"));
    }

    /** Every view with this id under root, in drawing order. */
    static java.util.List<android.view.View> all(android.view.View root, int id) {
        java.util.List<android.view.View> found = new java.util.ArrayList<android.view.View>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    android.view.View first(LagoDetails_ details, int id) throws Exception {
        // detailListView.a() yields the inner ListView. Selecting the first row past the headers
        // lays it out, and the search then covers the whole window, since row views exist only
        // once drawn.
        android.widget.ListView list = details.detailListView.a();
        list.setSelection(list.getHeaderViewsCount());
        waitFor(() -> !all(details.getWindow().getDecorView(), id).isEmpty());
        return all(details.getWindow().getDecorView(), id).get(0);
    }

    /** Answers the ContentEntry that the comment or reply button opened (request 9). */
    void answerContent(LagoDetails_ details, String text, boolean media) throws Exception {
        // Takes the next started-for-result intent, checks that it is ContentEntry with request 9,
        // and answers it with a MediaGroup under complexContent. With media set, a picture and an
        // audio item with count 4 are added.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(com.ralvano.lago.app.ui.ContentEntry.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(9, req.requestCode);
        com.ralvano.lago.app.bean.MediaGroup content = new com.ralvano.lago.app.bean.MediaGroup();
        content.setTitle(text);
        if (media) {
            com.ralvano.lago.app.bean.MediaItem picture = new com.ralvano.lago.app.bean.MediaItem();
            picture.setType(com.ralvano.lago.app.enums.MediaType.PICTURE.code);
            picture.setSummary(writeJpeg("c.jpg"));
            com.ralvano.lago.app.bean.MediaItem voice = new com.ralvano.lago.app.bean.MediaItem();
            voice.setType(com.ralvano.lago.app.enums.MediaType.AUDIO.code);
            voice.setSummary(writeFile("c1.amr"));
            voice.setCount(4);
            content.getMediaItems().add(picture);
            content.getMediaItems().add(voice);
        }
        shadowOf(details).receiveResult(req.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("complexContent", content));
    }

    @Test
    public void commentWithPictureAndVoiceThenReply() throws Exception {
        long lagoId = createLago("练字", "01", 0);
        LagoDetails_ details = open(lagoId);
        first(details, R.id.bt_lago_detail_lago_comment).performClick();
        answerContent(details, "加油", true);
        waitFor(() -> row("lagoInteract", "descBrief", "加油") != null);
        // The stored comment row lists both media items.
        assertEquals(2, ((java.util.List<?>) row("lagoInteract", "descBrief", "加油").get("list")).size());
        // the sent comment takes the stand-in's id (after it, the line of the lago's creation)
        waitFor(() -> details.interacts.size() == 2 && details.interacts.get(0).getId() > 0);

        // the voice as played by another account on this phone, then by this one: each sees its own
        // state, and the voice is listed once
        final com.ralvano.lago.app.bean.LagoSummary sent = details.interacts.get(0);
        // The voice post is the one whose url equals the COMMENT_AUDIO code. voiceId stays 0 if no
        // post matches.
        long voiceId = 0;
        for (com.ralvano.lago.app.bean.LagoPost post : sent.getPosts()) {
            if (com.ralvano.lago.app.enums.PostType.COMMENT_AUDIO.code.equals(post.getUrl())) {
                voiceId = post.getId();
            }
        }
        // First a party id one above the app's, then the app's own. After each read-status update
        // and reload, sortIndex must be 1 only for the app's party and 0 for the other, so read
        // state is kept per account.
        for (long party : new long[] {app.getPartyId() + 1, app.getPartyId()}) {
            DraftDao.getInstance(app).updateAudioReadStatus(party, lagoId, voiceId, sent.getId(), details.familyId);
            final com.ralvano.lago.app.bean.LagoSummary shown = details.interacts.get(0);
            details.loadData(2);
            // The wait compares against the object saved before the reload, so it passes only once
            // the first entry has been replaced by a freshly loaded one.
            waitFor(() -> details.interacts.size() == 2 && details.interacts.get(0) != shown);
            // Still two posts after both updates: marking the voice read adds no duplicate.
            assertEquals(2, details.interacts.get(0).getPosts().size());
            for (com.ralvano.lago.app.bean.LagoPost post : details.interacts.get(0).getPosts()) {
                if (post.getId() == voiceId) {
                    assertEquals(party == app.getPartyId() ? 1 : 0, post.getSortIndex());
                }
            }
        }

        first(details, R.id.btn_comment_reply).performClick();
        // peek leaves the intent in place, because answerContent takes the same one with getNext.
        assertEquals(com.ralvano.lago.app.enums.LagoSource.FROM_REPLY.code,
                shadowOf(details).peekNextStartedActivityForResult().intent.getIntExtra("entryType", 0));
        answerContent(details, "谢谢", false);
        waitFor(() -> row("lagoInteract", "descBrief", "谢谢") != null);
        waitFor(() -> details.interacts.size() == 3);
    }

    /** Sends a comment while the backend can't be reached, then brings the backend back and refreshes. */
    void commentOffline(LagoDetails_ details, String text, int rows) throws Exception {
        // Saves the backend property and points it at a local address where the send fails.
        String backend = System.getProperty("lago.backend");
        System.setProperty("lago.backend", "http://127.0.0.1:9");
        int logged = org.robolectric.shadows.ShadowLog.getLogsForTag("LagoDetails").size();
        first(details, R.id.bt_lago_detail_lago_comment).performClick();
        answerContent(details, text, false);
        // The log count is taken beforehand, so only a new LagoDetails log entry from this send
        // ends the wait.
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("LagoDetails").size() > logged);
        // Restores the backend, then reloads; the failed comment must be listed among rows entries
        // with publish status FAILTURE.
        System.setProperty("lago.backend", backend);
        details.loadData(2);
        waitFor(() -> details.interacts.size() == rows && status(details, text) == com.ralvano.lago.app.enums.ResultCode.FAILTURE.value);
    }

    /**
     * Returns -1 when no entry has this text, which the cancel case relies on.
     */
    static int status(LagoDetails_ details, String text) {
        for (com.ralvano.lago.app.bean.LagoSummary comment : details.interacts) {
            if (text.equals(comment.getText())) {
                return comment.getPublishStatus();
            }
        }
        return -1;
    }

    /** The shown error icon of the failed comment. */
    android.view.View failedIcon(LagoDetails_ details) throws Exception {
        // Scrolls one row at a time, because only laid-out rows have views. It returns the first
        // error icon that is actually shown, and throws AssertionError if none is.
        android.widget.ListView list = details.detailListView.a();
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            list.setSelection(position);
            idle();
            for (android.view.View icon : all(details.getWindow().getDecorView(), R.id.iv_uploading_error)) {
                if (icon.isShown()) {
                    return icon;
                }
            }
        }
        throw new AssertionError("no failed comment shown");
    }

    @Test
    public void failedCommentIsResentOrCancelled() throws Exception {
        long lagoId = createLago("早餐吃蛋", "01", 0);
        comment(lagoId, Long.parseLong(String.valueOf(row("lagoEvent", "lagoId", lagoId).get("id"))), "沙发");
        LagoDetails_ details = open(lagoId);
        // 沙发 and the line of the lago's creation before it
        commentOffline(details, "第一条", 3);

        // resend
        failedIcon(details).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(details).getNextStartedActivityForResult();
        // The failed-comment screen uses request 13. Its resend button sets a result, which is
        // then passed back to the details screen.
        assertEquals(13, req.requestCode);
        CommentSendFaild failed = Robolectric.buildActivity(CommentSendFaild.class, req.intent).setup().get();
        failed.findViewById(R.id.bt_send_faild_resend).performClick();
        shadowOf(details).receiveResult(req.intent, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        waitFor(() -> row("lagoInteract", "descBrief", "第一条") != null);
        // After the resend, the comment is stored and its status is back to DEFAULT.
        waitFor(() -> status(details, "第一条") == com.ralvano.lago.app.enums.ResultCode.DEFAULT.value);

        // cancel
        commentOffline(details, "第二条", 4);
        failedIcon(details).performClick();
        req = shadowOf(details).getNextStartedActivityForResult();
        failed = Robolectric.buildActivity(CommentSendFaild.class, req.intent).setup().get();
        failed.findViewById(R.id.bt_send_faild_cancel_send).performClick();
        shadowOf(details).receiveResult(req.intent, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        // Cancelling removes the comment from the list at once. It is still gone after a reload
        // and was never stored.
        assertEquals(-1, status(details, "第二条"));
        details.loadData(2);
        waitFor(() -> details.interacts.size() == 3);
        assertEquals(-1, status(details, "第二条"));
        assertNull(row("lagoInteract", "descBrief", "第二条"));
    }

    @Test
    public void editTheLagoThenRevokeItWithAReason() throws Exception {
        long lagoId = createLago("周末大扫除", "01", 0);
        final LagoDetails_ details = open(lagoId);
        waitFor(() -> shown(details, R.id.btn_lago_update));
        click(details, R.id.btn_lago_update);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(details).getNextStartedActivityForResult();
        // Editing opens LagoCreate_ with request 10, prefilled with the current subject.
        assertEquals(10, req.requestCode);
        final LagoCreate_ edit = Robolectric.buildActivity(LagoCreate_.class, req.intent).setup().get();
        assertEquals("周末大扫除", edit.subjectEdit.getText().toString());
        edit.subjectEdit.setText("周日大扫除");
        edit.publishButton.performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("周日大扫除", row("lago", "id", lagoId).get("lagoSubject"));
        // Passing the edit screen's result back makes the details screen take up the new subject.
        shadowOf(details).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "周日大扫除".equals(details.lagoBean.getLagoSubject()));

        click(details, R.id.btn_lago_update);
        final LagoCreate_ revoke = Robolectric.buildActivity(LagoCreate_.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        // For this own lago the edit screen shows the owner button. With a reason entered, it sets
        // the lago to state 11.
        assertEquals(android.view.View.VISIBLE, revoke.ownerButton.getVisibility());
        revoke.ownerButton.performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.tv_dialog_content)).setText("下雨了");
        input.findViewById(R.id.bt_dialog_ok).performClick();
        waitFor(() -> revoke.isFinishing());
        assertEquals("11", row("lago", "id", lagoId).get("lagoState"));
    }

    /** The share popup's item with this index, clicked. */
    void shareItem(LagoDetails_ details, int index) {
        // Opens the share popup from the title bar's right button, then searches its views
        // breadth-first for one whose tag reads as the index.
        details.findViewById(R.id.btn_right_btn).performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        java.util.List<android.view.View> views = new java.util.ArrayList<android.view.View>();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<android.view.View>();
        todo.add(popup.getContentView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v.getTag() != null && String.valueOf(index).equals(v.getTag().toString())) {
                v.performClick();
                return;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        fail("no share item " + index);
    }

    @Test
    public void shareTheLagoToWeiboAndToOtherApps() throws Exception {
        long lagoId = createLago("一起学游泳", "01", 0);
        LagoDetails_ details = open(lagoId);
        java.util.HashMap<String, Object> shared = new java.util.HashMap<String, Object>();
        // A result map is registered under SinaWeibo.NAME for the share. It is cleared in finally
        // so the entry can't reach later tests.
        cn.sharesdk.framework.Platform.RESULTS.put(cn.sharesdk.sina.weibo.SinaWeibo.NAME, shared);
        try {
            shareItem(details, 0);
            idle();
            assertFalse(details.isFinishing());
        } finally {
            cn.sharesdk.framework.Platform.RESULTS.clear();
        }
        // Item 5 starts a chooser whose wrapped intent's text holds the lago subject and the share
        // link.
        shareItem(details, 5);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("一起学游泳") && text.contains("http://app.example/lago/share/lago?id="));
    }

    @Test
    public void customAlarmTimeIsStoredAndScheduled() throws Exception {
        long lagoId = createLago("周六看牙医", "01", 0);
        LagoDetails_ details = open(lagoId);
        click(details, R.id.iv_lago_clock);
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(CustomAlarmTimeSetting.class.getName(), open.getComponent().getClassName());
        final CustomAlarmTimeSetting alarm = Robolectric.buildActivity(CustomAlarmTimeSetting.class, open).setup().get();
        ((com.ralvano.lago.app.wheel.LucencyWheelView) alarm.findViewById(R.id.wv_hour)).setCurrentItem(9);
        ((com.ralvano.lago.app.wheel.LucencyWheelView) alarm.findViewById(R.id.wv_minute)).setCurrentItem(30);
        // a day of the next month shown at the end of the grid
        android.view.View day = null;
        // Scans the month grid from the last cell backwards for a cell whose Date tag lies more
        // than 86400000 ms (one day) ahead. The loop stops at the first such cell.
        for (int i = alarm.currentGrid.getChildCount() - 1; i >= 0 && day == null; i--) {
            android.view.View cell = alarm.currentGrid.getChildAt(i);
            if (cell.getTag() instanceof java.util.Date && ((java.util.Date) cell.getTag()).getTime() > System.currentTimeMillis() + 86400000L) {
                day = cell;
            }
        }
        assertNotNull(day);
        // The cell's centre in grid coordinates. A down and, 50 ms later, an up at that point act
        // as a tap through onTouch.
        float x = day.getLeft() + day.getWidth() / 2f;
        float y = day.getTop() + day.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        alarm.onTouch(alarm.currentGrid, android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        alarm.onTouch(alarm.currentGrid, android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Expected time: the tapped day at 09:30:00.000, from wheel items 9 and 30. The
        // comparisons are in whole seconds.
        java.util.Calendar chosen = java.util.Calendar.getInstance();
        chosen.setTime((java.util.Date) day.getTag());
        chosen.set(java.util.Calendar.HOUR_OF_DAY, 9);
        chosen.set(java.util.Calendar.MINUTE, 30);
        chosen.set(java.util.Calendar.SECOND, 0);
        chosen.set(java.util.Calendar.MILLISECOND, 0);
        assertEquals(chosen.getTimeInMillis() / 1000, alarm.originTime / 1000);

        // Saving finishes with RESULT_OK, stores the time in a lagoReminder row, and schedules an
        // alarm with the AlarmManager.
        alarm.findViewById(R.id.btn_right_btn).performClick();
        waitFor(() -> alarm.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(alarm).getResultCode());
        Map<String, Object> reminder = row("lagoReminder", "lagoId", lagoId);
        assertEquals(chosen.getTimeInMillis() / 1000, ((Number) reminder.get("originTime")).longValue() / 1000);
        // scheduled with the alarm manager
        android.app.AlarmManager manager = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertFalse(shadowOf(manager).getScheduledAlarms().isEmpty());
        // stored: the screen opened again starts from it
        final CustomAlarmTimeSetting again = Robolectric.buildActivity(CustomAlarmTimeSetting.class, open).setup().get();
        assertEquals(chosen.getTimeInMillis() / 1000, again.originTime / 1000);
    }
}
