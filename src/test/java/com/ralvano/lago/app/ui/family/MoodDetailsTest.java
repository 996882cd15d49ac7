/*
 * Drives the mood details screen against the test server through Robolectric. Each test first
 * builds a family mood with a chosen number of member comments, then opens the screen on that mood
 * and checks what it lists, pages, sends and shares. moodWithComments sets moodId, so it must run
 * before open, interacts or any row lookup, because all of them read that field. A comment is
 * added on the screen by answering the content-entry request it starts with a composed result. The
 * server's own interaction list is then queried to confirm what actually arrived.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Mood;
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.ui.ContentEntry;
import com.ralvano.lago.app.ui.lago.CommentSendFaild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoodDetailsTest extends FamilyTestBase {

    /**
     * Server id of the mood made by moodWithComments; it stays zero until that helper has run.
     */
    long moodId;

    /** 小明's mood in his family, with 小红 (a member) commenting on it the given number of times. */
    void moodWithComments(int count) throws Exception {
        familyWithInvitee(true);
        LagoService.getInstance(app).syncLagos();
        // Creates the mood as the signed-in owner in familyId; the reply is JSON whose value field
        // carries the new mood's id.
        String id = post("/lg/familymood/createFamilyMood", "partyId=" + app.getPartyId() + "&partyGroupId=" + familyId
                + "&moodType=01&moodTitle=%E5%A5%BD%E5%BF%83%E6%83%85&moodLevel=08&publicScope=01&moodDescBrief=hello");
        // Keeps only the digits of the "value" field, so a reply such as
        // {"code":"0","value":"123"} gives 123; if the field is missing, the string stays whole
        // and parseLong throws, failing the setup early.
        moodId = Long.parseLong(id.replaceAll(".*\"value\":\"(\\d+)\".*", "$1"));
        for (int i = 0; i < count; i++) {
            // Each comment is posted as otherId, the invited member, with the texts c0, c1 and so
            // on, so later asserts can tell rows apart by their number.
            post("/lg/familymood/addMoodInteract", "partyId=" + otherId + "&moodStateId=" + moodId + "&descBrief=c" + i);
            // Keeps the posts apart in time; the paging test expects newest first, with c24 in the
            // first row and c0 in the last.
            Thread.sleep(2);
        }
        // the home list's load, which stores the family's moods
        List<Mood> moods = MoodRepository.getInstance(app).getMoods(app.getPartyId(), familyId, new ArrayList<Mood>(), true, true);
        // Exactly one mood shows the family held nothing else before this helper ran.
        assertEquals(1, moods.size());
    }

    String interacts() throws Exception {
        // Reads the mood's interactions as the server holds them, so a test can check sent text
        // without going through the screen; the filter key is f[moodStateId], percent-encoded.
        return post("/lg/familymood/queryMoodInteract", "partyId=" + app.getPartyId() + "&f%5BmoodStateId%5D=" + moodId);
    }

    FamilyMoodDetails open() {
        Bundle b = new Bundle();
        b.putLong("moodStateId", moodId);
        // The screen reads its mood from the "moodStateId" extra, so moodId must already be set.
        return start(FamilyMoodDetails.class, b);
    }

    static View row(FamilyMoodDetails d, int position) {
        ListView list = d.commentListView.a();
        // The header count is added because a ListView with header views hands out an adapter
        // whose positions count the headers first; position 0 here is the first comment, not the
        // mood header, and a null convert view asks for a fresh row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    void comment(FamilyMoodDetails d, ShadowActivity.IntentForResult req, String text, String... pictures) {
        // Checks that the screen asked ContentEntry for the text with request code 9, then answers
        // that request as if the user had composed the text and pictures and confirmed.
        assertEquals(ContentEntry.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(9, req.requestCode);
        shadowOf(d).receiveResult(req.intent, Activity.RESULT_OK, composed(text, pictures));
    }

    @Test
    public void loadsShowsAndPagesComments() throws Exception {
        moodWithComments(25);
        final FamilyMoodDetails d = open();
        // 25 comments make a full first page of 20 plus 5 more, so the wait also needs the list's
        // tag 1, the state in which the footer reads load more, as the assert below checks.
        waitFor(() -> d.comments.size() == 20 && Integer.valueOf(1).equals(d.commentListView.getTag()));
        assertEquals("好心情", d.moodTitleView.getText().toString());
        assertEquals("开心", d.moodContentView.getText().toString());
        assertEquals("c24", text(row(d, 0), R.id.tv_content));
        assertEquals(app.getString(R.string.message_load_more), d.loadMoreText.getText().toString());

        // scroll to the footer and let the fling end: the next page comes
        ListView list = d.commentListView.a();
        // The last adapter row is the footer.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Lets the selection's layout run on the main looper before the scroll state is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, 0);
        // 20 + 5 = 25 once the second page is appended.
        waitFor(() -> d.comments.size() == 25);
        assertEquals(app.getString(R.string.message_loaded_all), d.loadMoreText.getText().toString());
        // Row 24 holds the oldest comment, so the older page went after the newer one.
        assertEquals("c0", text(row(d, 24), R.id.tv_content));
    }

    @Test
    public void commentsRepliesAndResendsAFailedComment() throws Exception {
        moodWithComments(1);
        final FamilyMoodDetails d = open();
        waitFor(() -> d.comments.size() == 1);
        ListView list = d.commentListView.a();

        // a reply to 小红's comment
        View reply = row(d, 0).findViewById(R.id.btn_comment_reply);
        // The reply button on 小红's row starts ContentEntry with her name as the reply target.
        reply.performClick();
        ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        assertEquals("小红", req.intent.getStringExtra("name"));
        comment(d, req, "谢谢");
        // A new comment goes to index 0, and its id becomes positive only once the server has
        // stored it.
        waitFor(() -> d.comments.size() == 2 && "谢谢".equals(d.comments.get(0).getText())
                && d.comments.get(0).getId() > 0); // the server's id once sent
        assertTrue(interacts().contains("\"descBrief\":\"谢谢\""));

        // a picture that is gone when it is sent: the comment fails, then is sent again
        String path = AppConfig.saveDir + "late.jpg";
        // Removing the file makes the picture missing at send time, which forces the failure path.
        new File(path).delete();
        reply.performClick();
        comment(d, shadowOf(d).getNextStartedActivityForResult(), "看照片", path);
        waitFor(() -> d.comments.size() == 3 && d.comments.get(2).getStatus() == 2); // not sent: kept last
        assertEquals("看照片", d.comments.get(2).getText());
        // A failed comment shows an error icon on its row; clicking it starts CommentSendFaild
        // with request code 11.
        View failed = row(d, 2).findViewById(R.id.iv_uploading_error);
        assertEquals(View.VISIBLE, failed.getVisibility());
        failed.performClick();
        ShadowActivity.IntentForResult retry = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(11, retry.requestCode);
        CommentSendFaild ask = Robolectric.buildActivity(CommentSendFaild.class, retry.intent).setup().get();
        // Recreates the picture before the resend so the second attempt can upload it.
        MoodTest.picture("late.jpg");
        ask.findViewById(R.id.bt_send_faild_resend).performClick();
        // Hands the dialog's result intent back to the details screen as the answer to request 11.
        shadowOf(d).receiveResult(retry.intent, Activity.RESULT_OK, shadowOf(ask).getResultIntent());
        waitFor(() -> interacts().contains("看照片"));
        assertTrue(interacts().contains("late.jpg"));

        // a voice comment, played by another account on this phone, then by this one: each sees
        // its own state, and the voice is listed once
        reply.performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                composed("听", new String[0], MoodTest.voice("v.amr")));
        waitFor(() -> "听".equals(d.comments.get(0).getText()) && d.comments.get(0).getId() > 0);
        MoodInteract sent = d.comments.get(0);
        // The voice item's id, which saveTimeRange takes together with the interaction id.
        long voiceId = sent.getItems().get(0).getId();
        // First a party id one above the signed-in one, standing for another account on the phone,
        // then the signed-in party itself.
        for (long party : new long[] {app.getPartyId() + 1, app.getPartyId()}) {
            MoodRepository.getInstance(app).saveTimeRange(party, moodId, voiceId, sent.getInteractId(), familyId);
            final MoodInteract shown = d.comments.get(0);
            // Reloads the comments through the screen's handler; the wait compares object
            // identity, so it passes only once the reload has replaced the shown comment.
            d.loadComments(d.handler, 2);
            waitFor(() -> d.comments.get(0) != shown);
            assertEquals(1, d.comments.get(0).getItems().size());
            // The single voice item's sortOrder is 1 after the signed-in party's call and 0 after
            // the other party's.
            assertEquals(party == app.getPartyId() ? 1 : 0, d.comments.get(0).getItems().get(0).getSortOrder());
        }
    }

    @Test
    public void aMoodWithNoCommentsTakesItsFirst() throws Exception {
        moodWithComments(0);
        final FamilyMoodDetails d = open();
        // With no comments the list settles on tag 4.
        waitFor(() -> Integer.valueOf(4).equals(d.commentListView.getTag()));
        // scrolled below the mood: the list draws the comment header with its button though no
        // comment is there
        ListView list = d.commentListView.a();
        // Selecting the first position after the headers scrolls past the mood.
        list.setSelection(list.getHeaderViewsCount());
        // Runs the pending layout so the comment header row is attached and findViewById can reach
        // its button.
        idle();
        View button = list.findViewById(R.id.bt_family_mood_details_comment);
        button.performClick();
        comment(d, shadowOf(d).getNextStartedActivityForResult(), "第一条");
        waitFor(() -> d.comments.size() == 1 && d.comments.get(0).getId() > 0);
        assertTrue(interacts().contains("\"descBrief\":\"第一条\""));
    }

    @Test
    public void sharesTheMoodLink() throws Exception {
        moodWithComments(0);
        FamilyMoodDetails d = open();
        // The title bar's right button opens the share popup.
        d.findViewById(R.id.btn_right_btn).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The share option in the popup is found by its view tag, 5.
        View more = popup.getContentView().findViewWithTag(5);
        more.performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        // The started activity is a chooser, and the actual send intent travels in its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://share.example/lago/share/familyMood?id="));
        assertTrue(text, text.contains("&vector="));
        assertTrue(text, text.contains("好心情"));
    }
}
