/*
 * Drives ContentEntry, the compose activity, through its views and by answering the activities it
 * starts, then reads the MediaGroup it returns under complexContent. The helpers here build the
 * screen from entryType, an optional saved group and a reply name, answer album requests and press
 * submit. compose, hold, touch, waitFor and writeJpeg come from MediaScreensTest. Each test starts
 * with mounted external storage and the idle default state. tearDown ends background work and sets
 * AppConfig.type and expireSeconds back to 1 and 60, because some tests change those static
 * values.
 */
package com.ralvano.lago.app.ui;

import com.ralvano.lago.app.BackendTestCase;
import static com.ralvano.lago.app.ui.MediaScreensTest.compose;
import static com.ralvano.lago.app.ui.MediaScreensTest.hold;
import static com.ralvano.lago.app.ui.MediaScreensTest.touch;
import static com.ralvano.lago.app.ui.MediaScreensTest.waitFor;
import static com.ralvano.lago.app.ui.MediaScreensTest.writeJpeg;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.ui.family.PhotoScanView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The compose screen: text, emoji, pictures and voice clips returned as a MediaGroup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ContentEntryTest {

    @Before
    public void setUp() {
        // The camera checks this state (see cameraNeedsMountedStorage), so every test starts with
        // storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // STATE_DEFAULT is static, so it is reset before each test to keep one test's state from
        // reaching the next.
        ContentEntry.STATE_DEFAULT = ContentEntry.STATE_IDLE;
    }

    @After
    public void tearDown() throws Exception {
        // Ends background work a test left running, such as a recording's timer thread, so it
        // cannot affect the next test.
        BackendTestCase.endBackgroundWork();
        AppConfig.type = 1;
        AppConfig.expireSeconds = 60;
    }

    /**
     * Starts the screen as callers do: entryType picks the mode, complexContent preloads a saved
     * group and name sets the reply target.
     */
    static ContentEntry start(int entryType, MediaGroup group, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentEntry.class);
        i.putExtra("entryType", entryType);
        if (group != null) i.putExtra("complexContent", group);
        if (name != null) i.putExtra("name", name);
        return Robolectric.buildActivity(ContentEntry.class, i).setup().get();
    }

    /** Opens the album from the given button and answers it with the given picture paths. */
    static void pickFromAlbum(ContentEntry a, String... paths) {
        a.findViewById(R.id.iv_family_mood_describe_by_map_epot).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoAlbum.class.getName(), req.intent.getComponent().getClassName());
        // The grid's last item is the add cell (nine picks give 10 items), so the count handed to
        // the album is the size minus one.
        assertEquals(a.pictureItems.size() - 1, req.intent.getIntExtra("currentCount", -1));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new ArrayList<String>(Arrays.asList(paths))));
    }

    static MediaGroup submit(ContentEntry a) {
        a.findViewById(R.id.btn_right_btn).performClick();
        Intent res = shadowOf(a).getResultIntent();
        // A null result means the screen refused to submit and set no result, as happens with
        // empty text in comment or reply mode.
        return res == null ? null : (MediaGroup) res.getSerializableExtra("complexContent");
    }

    static List<String> summaries(MediaGroup g, MediaType type) {
        List<String> s = new ArrayList<String>();
        // For pictures and audio the summary holds the local file path.
        for (MediaItem m : g.findMediaByType(type)) s.add(m.getSummary());
        return s;
    }

    @Test
    public void composeTextEmojiPicturesAndTwoClips() throws Exception {
        // This test sets type 2, and tearDown puts back 1.
        AppConfig.type = 2;
        final ContentEntry a = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        a.contentInput.setText("你好");
        // Placing the cursor after the two characters makes the emoji go at the end of the text.
        a.contentInput.setSelection(2);
        a.findViewById(R.id.iv_family_mood_describe_by_face).performClick();
        assertEquals(View.VISIBLE, a.facePanel.getVisibility());
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.jp_family_mood_face_pager);
        GridView grid = null;
        // The face grid is found by type among the pager's children.
        for (int k = 0; k < pager.getChildCount(); k++) if (pager.getChildAt(k) instanceof GridView) grid = (GridView) pager.getChildAt(k);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        // Position pageLimit is the delete key. After two emoji, one delete removes the second
        // code whole, leaving the text plus the first face key.
        grid.performItemClick(null, AppContext.pageLimit, 0); // the delete key takes the whole last code
        String text = "你好" + a.faceKeys.get(0);
        assertEquals(text, a.contentInput.getText().toString());

        // the add-picture cell opens the chooser, "media" opens the album, which returns two copies
        a.pictureGrid.performItemClick(null, a.pictureItems.size() - 1, 0);
        ShadowActivity.IntentForResult chooserReq = shadowOf(a).getNextStartedActivityForResult();
        CameraOrLocalPicture chooser = Robolectric.buildActivity(CameraOrLocalPicture.class, chooserReq.intent).setup().get();
        chooser.findViewById(R.id.bt_add_picture_by_local_media).performClick();
        // The chooser's own result is handed back to the compose screen, which then starts the
        // album.
        shadowOf(a).receiveResult(chooserReq.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ShadowActivity.IntentForResult albumReq = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoAlbum.class.getName(), albumReq.intent.getComponent().getClassName());
        String p0 = writeJpeg(AppConfig.saveDir + "album0", 320, 240), p1 = writeJpeg(AppConfig.saveDir + "album1", 320, 240);
        shadowOf(a).receiveResult(albumReq.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new ArrayList<String>(Arrays.asList(p0, p1))));

        // the camera writes its shot to the "output" file; a compressed copy joins the pictures
        a.findViewById(R.id.iv_family_mood_describe_by_camra).performClick();
        ShadowActivity.IntentForResult camReq = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camReq.intent.getAction());
        Uri out = camReq.intent.getParcelableExtra("output");
        writeJpeg(out.getPath(), 800, 600);
        shadowOf(a).receiveResult(camReq.intent, Activity.RESULT_OK, null);
        // The compressed camera copy is added later, so the test waits for four items: two album
        // pictures, the camera copy and the add cell.
        waitFor(() -> a.pictureItems.size() == 4);
        assertTrue(new File(a.tempPath).exists());

        for (int k = 0; k < 2; k++) {
            a.findViewById(R.id.iv_family_mood_describe_by_record).performClick();
            // A 1500 ms hold keeps the clip, unlike the 300 ms hold that
            // shortOrDraggedAwayClipIsDropped expects to be dropped.
            hold(a, 1500);
            Thread.sleep(200); // the last clip's timer thread ends
        }
        assertEquals(2, a.recordItems.size());

        MediaGroup g = submit(a);
        assertTrue(a.isFinishing());
        assertEquals(text, g.getTitle());
        // Pictures come out newest first: the camera copy, then the two album picks in reverse
        // order.
        assertEquals(Arrays.asList(a.tempPath, p1, p0), summaries(g, MediaType.PICTURE));
        // Clips are named recordName plus a running index, 0 then 1, with .amr, under recordDir.
        assertEquals(Arrays.asList(AppConfig.recordDir + a.recordName + "0.amr", AppConfig.recordDir + a.recordName + "1.amr"),
                summaries(g, MediaType.AUDIO));
        // Each clip held for 1500 ms is expected to report a count of 1.
        for (MediaItem m : g.findMediaByType(MediaType.AUDIO)) assertEquals(1, m.getCount());
    }

    @Test
    public void emptyOrPastLimitGivesOwnMessage() throws Exception {
        ContentEntry comment = compose(LagoSource.FROM_LAGO_COMMENT.code);
        // Comment and reply modes refuse empty text, each with its own toast, and the screen stays
        // open.
        assertNull(submit(comment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        ContentEntry reply = start(LagoSource.FROM_REPLY.code, null, "小明");
        assertNull(submit(reply));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        ContentEntry a = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        String[] nine = new String[9];
        for (int k = 0; k < 9; k++) nine[k] = writeJpeg(AppConfig.saveDir + "nine" + k, 40, 30);
        // Nine picks plus the add cell make 10 items, which is the limit.
        pickFromAlbum(a, nine);
        assertEquals(10, a.pictureItems.size());
        // The album and camera buttons must both refuse at the limit with the same toast.
        int[] adders = {R.id.iv_family_mood_describe_by_map_epot, R.id.iv_family_mood_describe_by_camra};
        for (int id : adders) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // Position 9 is the add cell. At the limit, tapping it shows the toast and starts no
        // activity.
        a.pictureGrid.performItemClick(null, 9, 0);
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void emptyTextBecomesStockLineOrReplyPrefix() throws Exception {
        ContentEntry mood = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        pickFromAlbum(mood, writeJpeg(AppConfig.saveDir + "one", 40, 30));
        // A mood with a picture and no text gets a fixed placeholder title.
        assertEquals("[图片]", submit(mood).getTitle());

        MediaGroup remind = submit(compose(LagoSource.FROM_CREATE_REMIND.code));
        // A remind with nothing entered is still returned, with an empty title and no media.
        assertEquals("", remind.getTitle());
        assertTrue(remind.getMediaItems().isEmpty());

        ContentEntry reply = start(LagoSource.FROM_REPLY.code, null, "小明");
        assertEquals("@小明", reply.contentInput.getHint().toString());
        reply.contentInput.setText("好的");
        // A reply's title is "@", the name, a colon, then the typed text.
        assertEquals("@小明:好的", submit(reply).getTitle());
    }

    static MediaGroup savedGroup(String... pictures) {
        MediaGroup g = new MediaGroup();
        g.setTitle("买菜");
        for (String p : pictures) {
            MediaItem m = new MediaItem();
            m.setType(MediaType.PICTURE.code);
            m.setSummary(p);
            g.getMediaItems().add(m);
        }
        // Each row holds a url, a file name under recordDir and a count. The first row's url marks
        // it as ring audio.
        String[][] audios = {{PostType.RING_AUDIO.code, "ring.amr", "9"}, {"", "note.amr", "4"}};
        for (String[] au : audios) {
            MediaItem m = new MediaItem();
            m.setType(MediaType.AUDIO.code);
            // new String gives a distinct object with the same content, so the screen must match
            // the url by value, not by identity.
            m.setUrl(new String(au[0])); // a copy, as after parceling
            m.setSummary(AppConfig.recordDir + au[1]);
            m.setCount(Integer.parseInt(au[2]));
            g.getMediaItems().add(m);
        }
        return g;
    }

    @Test
    public void editingLoadsGroupSkipsRingAndKeepsPicturesLeftInViewer() throws Exception {
        String p0 = writeJpeg(AppConfig.saveDir + "old0", 40, 30), p1 = writeJpeg(AppConfig.saveDir + "old1", 40, 30);
        // In mood mode both audio items load, the ring audio included.
        assertEquals(2, start(LagoSource.FROM_FAMJILY_MOOD.code, savedGroup(p0, p1), null).recordItems.size());

        ContentEntry a = start(LagoSource.FROM_CREATE_REMIND.code, savedGroup(p0, p1), null);
        assertEquals("买菜", a.contentInput.getText().toString());
        // In remind mode the ring-audio item is skipped, leaving only the note clip and a record
        // count of 1.
        assertEquals(1, a.recordItems.size());
        assertEquals(1, a.recordCount);
        assertEquals(AppConfig.recordDir + "note.amr", a.recordItems.get(0).get("url"));

        a.pictureGrid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoScanView.class.getName(), req.intent.getComponent().getClassName());
        // Tapping picture 0 opens the viewer with the paths newest first, the reverse of the
        // group's order.
        assertEquals(Arrays.asList(p1, p0), Arrays.asList(req.intent.getStringArrayExtra("images")));
        // The viewer returns only the pictures left after removal, here p0. That leaves one
        // picture plus the add cell.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{p0}));
        assertEquals(2, a.pictureItems.size());

        MediaGroup g = submit(a);
        assertEquals("买菜", g.getTitle());
        assertEquals(Arrays.asList(p0), summaries(g, MediaType.PICTURE));
        assertEquals(Arrays.asList(AppConfig.recordDir + "note.amr"), summaries(g, MediaType.AUDIO));
        // The kept clip's count of 4 from the saved group comes through unchanged.
        assertEquals(4, g.findMediaByType(MediaType.AUDIO).get(0).getCount());
    }

    @Test
    public void shortOrDraggedAwayClipIsDropped() throws Exception {
        ContentEntry a = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        a.findViewById(R.id.iv_family_mood_describe_by_record).performClick();
        hold(a, 300);
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(toast instanceof ViewGroup);
        // The short-clip toast uses a custom view whose second child holds the text.
        assertEquals("录音时间太短", ((TextView) ((ViewGroup) toast).getChildAt(1)).getText().toString());
        assertTrue(a.recordItems.isEmpty());

        View rec = a.findViewById(R.id.bt_family_mood_press_to_record);
        touch(rec, MotionEvent.ACTION_DOWN, 10);
        // Moving the touch more than a fifth of screenHeight, plus 20, from the down point shows
        // the cancel area.
        touch(rec, MotionEvent.ACTION_MOVE, 10 + a.screenHeight / 5 + 20);
        assertEquals(View.VISIBLE, a.recordCancelArea.getVisibility());
        File clip = new File(AppConfig.recordDir + a.recordName + "0.amr");
        // An empty file is created at the clip's path, so the test can check that releasing in the
        // cancel area deletes it.
        new FileOutputStream(clip).close(); // Robolectric's MediaRecorder writes no file
        // The wait runs past the short-clip limit, so the clip is dropped because of the drag, not
        // because of its length.
        Thread.sleep(1200);
        touch(rec, MotionEvent.ACTION_UP, 10 + a.screenHeight / 5 + 20);
        assertFalse(clip.exists());
        assertTrue(a.recordItems.isEmpty());
        assertEquals(0, a.recordCount);
    }

    @Test
    public void clipEndsAtTimeLimit() throws Exception {
        // A one-second limit makes the clip end by itself while the finger is still down.
        AppConfig.expireSeconds = 1;
        ContentEntry a = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        a.findViewById(R.id.iv_family_mood_describe_by_record).performClick();
        View rec = a.findViewById(R.id.bt_family_mood_press_to_record);
        touch(rec, MotionEvent.ACTION_DOWN, 10);
        waitFor(() -> !a.isRecording);
        assertFalse(a.recordDialog.isShowing());
        assertEquals(1, a.recordItems.size());
        assertEquals("1", a.recordItems.get(0).get("time"));
        // The later release adds no second clip.
        touch(rec, MotionEvent.ACTION_UP, 10);
        assertEquals(1, a.recordItems.size());
        assertEquals(1, a.recordCount);
    }

    @Test
    public void cameraNeedsMountedStorage() {
        ContentEntry a = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        // Storage is unmounted only after setup, so only the camera button's check sees the
        // change.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        a.findViewById(R.id.iv_family_mood_describe_by_camra).performClick();
        assertEquals("没有可保存的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
