/*
 * Tests the picture and voice screens mostly without a backend. A fake provider registered under
 * the media authority serves mediaRows to the album screens. JPEGs are written to external storage
 * or to the image cache, and Robolectric shadows record toasts, media playback and started
 * activities. Screens started for a result are built from the captured intent by next, and their
 * result intent is passed back with receiveResult, so each pick, play, delete or save flow is
 * stepped by hand. Only the network zoom test starts the stub server, which tearDown stops.
 */
package com.ralvano.lago.app.ui;

import com.ralvano.lago.app.BackendTestCase;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.util.HashUtils;
import com.ralvano.lago.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Picture source chooser, photo album, voice clip actions, image pager and zoom dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MediaScreensTest {

    /** MediaStore rows: {bucket_id, bucket_display_name, _data}. */
    static List<Object[]> mediaRows = new ArrayList<Object[]>();

    /**
     * Answers every query with all of mediaRows in a cursor over the caller's projection, ignoring
     * uri, selection and sort order. Each row must therefore hold as many values as the screens
     * ask for. Inserts, updates and deletes change nothing.
     */
    public static class FakeMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * A fresh cursor per query, so a screen querying again sees whatever mediaRows holds at
         * that moment.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : mediaRows) c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a solid red w by h JPEG at quality 90, creating missing parent folders, and returns
     * the path so it can go straight into a media row.
     */
    static String writeJpeg(String path, int w, int h) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return path;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Tries up to 100 times, sleeping 50 ms and then idling the main looper each time (about five
     * seconds in all), then asserts the condition so a wait that runs out fails the test.
     */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100 && !cond.call(); i++) { Thread.sleep(50); idle(); }
        assertTrue(cond.call());
    }

    /**
     * One touch event at x 10 and the given y, with down and event time both now, followed by an
     * idle so work posted by the touch runs.
     */
    static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
        idle();
    }

    /** Press-and-hold on the record button for ms milliseconds. */
    static void hold(ContentEntry a, long ms) throws Exception {
        View rec = a.findViewById(R.id.bt_family_mood_press_to_record);
        touch(rec, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(ms);
        // Idles after the real sleep so anything posted during the hold runs before the up
        // arrives.
        idle();
        touch(rec, MotionEvent.ACTION_UP, 10);
    }

    /**
     * Builds ContentEntry through create, start and resume with entryType in its intent; setUp has
     * already reset STATE_DEFAULT.
     */
    static ContentEntry compose(int entryType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentEntry.class);
        i.putExtra("entryType", entryType);
        return Robolectric.buildActivity(ContentEntry.class, i).setup().get();
    }

    /**
     * Checks that the captured for-result request targets cls, then builds that screen from the
     * same intent so it sees the caller's extras.
     */
    static <T extends Activity> T next(Class<T> cls, ShadowActivity.IntentForResult req) {
        assertEquals(cls.getName(), req.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, req.intent).setup().get();
    }

    StubServer server;

    @Before
    public void setUp() {
        // Resets state that would otherwise carry over between tests: external storage reported
        // mounted, ContentEntry's static STATE_DEFAULT set to STATE_IDLE, no media rows, and the
        // fake provider registered again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentEntry.STATE_DEFAULT = ContentEntry.STATE_IDLE;
        mediaRows.clear();
        ShadowContentResolver.registerProviderInternal("media", new FakeMediaProvider());
    }

    @After
    public void tearDown() throws Exception {
        // Background work ends before the server stops, and the backend property is cleared so a
        // later test doesn't reach this server.
        BackendTestCase.endBackgroundWork();
        System.clearProperty("lago.backend");
        if (server != null) server.stop();
    }

    @Test
    public void chooserReturnsCameraOrAlbum() {
        // The camera and album buttons pair by index with the type each returns. A new chooser is
        // built for each button because every click finishes it.
        int[] buttons = {R.id.bt_add_picture_by_camera, R.id.bt_add_picture_by_local_media};
        String[] types = {"camera", "media"};
        for (int k = 0; k < 2; k++) {
            CameraOrLocalPicture c = Robolectric.buildActivity(CameraOrLocalPicture.class).setup().get();
            c.findViewById(buttons[k]).performClick();
            assertTrue(c.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
            assertEquals(types[k], shadowOf(c).getResultIntent().getStringExtra("type"));
        }
        CameraOrLocalPicture c = Robolectric.buildActivity(CameraOrLocalPicture.class).setup().get();
        c.findViewById(R.id.bt_add_picture_cancel).performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
    }

    @Test
    public void albumListsBucketsAndReturnsCompressedPaths() throws Exception {
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM/";
        // Three 640 by 480 pictures in bucket 7, one in bucket 9, and a row whose file was never
        // written. The list shows two buckets, so the row without a file is left out.
        for (int k = 0; k < 3; k++) mediaRows.add(new Object[]{7, "Camera", writeJpeg(dcim + "Camera/p" + k + ".jpg", 640, 480)});
        mediaRows.add(new Object[]{9, "Screenshots", writeJpeg(dcim + "Screenshots/s.jpg", 100, 200)});
        mediaRows.add(new Object[]{11, "Gone", dcim + "Gone/missing.jpg"});
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbum.class);
        i.putExtra("currentCount", 0);
        PhotoAlbum album = Robolectric.buildActivity(PhotoAlbum.class, i).setup().get();
        ListView list = (ListView) album.findViewById(R.id.lv_photo_album);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.phonealbum_item_name)).getText().toString());
        assertEquals("(3)", ((TextView) row.findViewById(R.id.phonealbum_item_count)).getText().toString());

        // A null view is enough for performItemClick. The album starts AlbumDetail for a result,
        // and next builds it from that request.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult req = shadowOf(album).getNextStartedActivityForResult();
        AlbumDetail detail = next(AlbumDetail.class, req);
        GridView grid = (GridView) detail.findViewById(R.id.gv_album_display);
        assertEquals(3, grid.getAdapter().getCount());
        // Positions 0 and 2 select p0 and p2, and the counter shows two.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        assertEquals("已选择2张", ((TextView) detail.findViewById(R.id.album_count)).getText().toString());
        detail.findViewById(R.id.album_complete).performClick();
        ArrayList<String> paths = shadowOf(detail).getResultIntent().getStringArrayListExtra("path");
        // The result holds copies, not the originals: files in saveDir named by md5Hash of each
        // original path, in pick order.
        assertEquals(Arrays.asList(AppConfig.saveDir + HashUtils.md5Hash(dcim + "Camera/p0.jpg"),
                AppConfig.saveDir + HashUtils.md5Hash(dcim + "Camera/p2.jpg")), paths);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(0), o);
        // Only the bounds are decoded. The copy's width is above zero and no more than the detail
        // screen's width, so a picture wider than the screen is stored at most that wide.
        assertTrue(o.outWidth > 0 && o.outWidth <= detail.screenWidth);

        // Passing the detail result back finishes the album, and the album returns the same paths
        // as its own result.
        shadowOf(album).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(album.isFinishing());
        assertEquals(paths, shadowOf(album).getResultIntent().getStringArrayListExtra("path"));
    }

    @Test
    public void albumDetailKeepsToFreeSlotsAndCancelClosesBoth() throws Exception {
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        for (int k = 0; k < 2; k++) mediaRows.add(new Object[]{7, "Camera", writeJpeg(dcim + "q" + k + ".jpg", 64, 48)});
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbum.class);
        // A currentCount of 8 leaves room for one more picture. Of two cells, the second pick is
        // refused with a toast, and selectedPaths holds grid positions as strings rather than file
        // paths.
        i.putExtra("currentCount", 8);
        PhotoAlbum album = Robolectric.buildActivity(PhotoAlbum.class, i).setup().get();
        ((ListView) album.findViewById(R.id.lv_photo_album)).performItemClick(null, 0, 0);
        AlbumDetail detail = next(AlbumDetail.class, shadowOf(album).getNextStartedActivityForResult());
        GridView grid = (GridView) detail.findViewById(R.id.gv_album_display);
        View complete = detail.findViewById(R.id.album_complete);
        // Complete stays disabled while nothing is selected.
        assertFalse(complete.isEnabled());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("0"), detail.selectedPaths);
        // Tapping a selected cell again unselects it, which frees the slot for position 1 and
        // disables complete until that pick.
        grid.performItemClick(null, 0, 0);
        assertTrue(detail.selectedPaths.isEmpty());
        assertFalse(complete.isEnabled());
        grid.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList("1"), detail.selectedPaths);
        assertTrue(complete.isEnabled());

        // The title bar's right button cancels: the detail screen finishes and takes the album
        // with it, which sets no result.
        detail.findViewById(R.id.btn_right_btn).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(album.isFinishing());
        assertNull(shadowOf(album).getResultIntent());
    }

    @Test
    public void playAndDeleteRecordedClip() throws Exception {
        // Record mode and a 1.5 s hold give one clip whose url is its file path. A second tap on
        // the record icon is refused with a toast, since one clip is the limit.
        final ContentEntry a = compose(LagoSource.FROM_FAMJILY_MOOD.code);
        a.findViewById(R.id.iv_family_mood_describe_by_record).performClick();
        hold(a, 1500);
        assertEquals(1, a.recordItems.size());
        String url = a.recordItems.get(0).get("url");
        a.findViewById(R.id.iv_family_mood_describe_by_record).performClick();
        assertEquals("最多只能录1段语音", ShadowToast.getTextOfLatestToast());

        // The player is told the clip lasts 1200 ms with no preparation delay. Measuring and
        // laying out the list at 320 by 400 gives it a row child to click.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1200, 0));
        a.recordList.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        a.recordList.layout(0, 0, 320, 400);
        View row = a.recordList.getChildAt(0);
        a.recordList.performItemClick(row, 0, 0);
        // The row opens PlayOrDeleteRecord for a result. Play returns the url, position 0 and
        // status 1, and handing that back starts the animation on the row's second child.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        PlayOrDeleteRecord p = next(PlayOrDeleteRecord.class, req);
        p.findViewById(R.id.bt_family_mood_play_record_bt).performClick();
        Intent res = shadowOf(p).getResultIntent();
        assertEquals(url, res.getStringExtra("url"));
        assertEquals(0, res.getIntExtra("position", -1));
        assertEquals(1, res.getIntExtra("status", 0));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, res);
        ImageView icon = (ImageView) ((android.view.ViewGroup) row).getChildAt(1);
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());

        // A second tap on the same row, this time choosing delete, which returns status 2.
        a.recordList.performItemClick(row, 0, 0);
        req = shadowOf(a).getNextStartedActivityForResult();
        PlayOrDeleteRecord d = next(PlayOrDeleteRecord.class, req);
        d.findViewById(R.id.bt_family_mood_delete_record_bt).performClick();
        assertEquals(2, shadowOf(d).getResultIntent().getIntExtra("status", 0));
        new FileOutputStream(url).close(); // Robolectric's MediaRecorder writes no file
        // Handing the delete result back removes the clip: toast, no items, a count of zero and
        // the list hidden.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertEquals("录音已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(a.recordItems.isEmpty());
        assertEquals(0, a.recordCount);
        assertEquals(View.GONE, a.recordList.getVisibility());
    }

    /**
     * Opens the pager on the given urls at index 0 and idles so the pages are attached.
     */
    ImagePagerActivity pager(String... urls) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        i.putExtra("images", urls);
        i.putExtra("image_index", 0);
        ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, i).setup().get();
        idle();
        return p;
    }

    /**
     * The pager keeps neighbouring pages as children too, so the shown page is the one whose left
     * edge equals current item times pager width. Returns its image view, or null when no page
     * lines up.
     */
    View shownPhoto(ImagePagerActivity p) {
        for (int k = 0; k < p.pager.getChildCount(); k++) {
            View page = p.pager.getChildAt(k);
            if (page.getLeft() == p.pager.getCurrentItem() * p.pager.getWidth()) return page.findViewById(R.id.image);
        }
        return null;
    }

    @Test
    public void pagerSwipesAndLongPressSaves() throws Exception {
        String[] urls = {"http://img.example/a.jpg", "http://img.example/b.jpg"};
        // Each picture is placed in the image cache under md5Hash of its url so the pager shows it
        // without a network.
        for (String u : urls) writeJpeg(AppConfig.cacheDir + HashUtils.md5Hash(u), 300, 200);
        ImagePagerActivity p = pager(urls);
        long t0 = SystemClock.uptimeMillis();
        // Six events 20 ms apart: down at x 280, moving 50 pixels left each step, up at x 30. That
        // is a 250-pixel leftward drag, and with 800 ms of looper time it settles on page 1.
        for (int k = 0; k <= 5; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            p.pager.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + k * 20, action, 280 - k * 50, 100, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1, p.currentIndex);
        View photo = shownPhoto(p);
        long t = SystemClock.uptimeMillis();
        // The down is held for 800 ms of looper time before the up, which counts as a long press
        // and opens PhotoDeal for a result.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowActivity.IntentForResult req = shadowOf(p).getNextStartedActivityForResult();
        PhotoDeal d = next(PhotoDeal.class, req);
        // Save returns a result that, handed back, copies only the shown picture (index 1) to
        // saveDir as md5Hash of its url plus .jpg.
        d.findViewById(R.id.btn_picture_save).performClick();
        assertTrue(d.isFinishing());
        shadowOf(p).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertTrue(new File(AppConfig.saveDir + HashUtils.md5Hash(urls[1]) + ".jpg").exists());
        assertFalse(new File(AppConfig.saveDir + HashUtils.md5Hash(urls[0]) + ".jpg").exists());
        assertEquals("图片已保存到" + AppConfig.saveDir, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerSavesOnlyCachedPictureAndTapCloses() throws Exception {
        String url = "http://img.example/never-loaded.jpg";
        // Nothing is cached for this url.
        ImagePagerActivity p = pager(url);
        // A long press still opens the action screen; cancel finishes it with RESULT_CANCELED.
        shownPhoto(p).performLongClick();
        ShadowActivity.IntentForResult req = shadowOf(p).getNextStartedActivityForResult();
        PhotoDeal cancel = next(PhotoDeal.class, req);
        cancel.findViewById(R.id.btn_picture_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());

        // Even a save result (type 1) handed back writes no file and shows no toast, because the
        // picture was never cached.
        shadowOf(p).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("type", 1));
        assertFalse(new File(AppConfig.saveDir + HashUtils.md5Hash(url) + ".jpg").exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        final ImageView photo = (ImageView) shownPhoto(p);
        waitFor(() -> photo.getDrawable() != null); // the failed load's default picture, which a tap closes
        long t = SystemClock.uptimeMillis();
        // A 50 ms down-up tap, then 500 ms of looper time, finishes the pager.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(p.isFinishing());
    }

    /**
     * Opens the zoom dialog on one url and waits for one of the two outcomes the tests check: a
     * loaded bitmap or a finished dialog.
     */
    ImageZoomDialog zoom(String url) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageZoomDialog.class);
        i.putExtra("img_url", url);
        final ImageZoomDialog z = Robolectric.buildActivity(ImageZoomDialog.class, i).setup().get();
        waitFor(() -> z.bitmap != null || z.isFinishing());
        return z;
    }

    @Test
    public void zoomShowsNetworkPictureAndSavesIt() throws Exception {
        server = StubServer.start(0);
        // With lago.backend set to the stub server's base url, the picture download succeeds and
        // the save button shows.
        System.setProperty("lago.backend", server.baseUrl());
        ImageZoomDialog z = zoom("https://fu.lago.example/fu/files/share/lago.png");
        assertNotNull(z.bitmap);
        assertEquals(View.VISIBLE, z.saveButton.getVisibility());
        File dir = new File(AppConfig.saveDir);
        // Counts saveDir entries before the click (zero if the folder isn't there yet), so exactly
        // one new file is expected after saving.
        int before = dir.exists() ? dir.list().length : 0;
        z.saveButton.performClick();
        assertEquals(before + 1, dir.list().length);
        assertEquals("图片已保存到" + AppConfig.saveDir, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zoomReadsInternalCopyThenCacheElseFails() throws Exception {
        System.setProperty("lago.backend", "http://127.0.0.1:1"); // nothing listens there
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // First source: a file in the app's private storage with the same name as the url's last
        // segment, found without any network.
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("kept.png", 0);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertNotNull(zoom("https://fu.lago.example/fu/files/kept.png").bitmap);

        // Second source: the image cache, under md5Hash of the url.
        String cached = "https://fu.lago.example/fu/files/cached.jpg";
        writeJpeg(AppConfig.cacheDir + HashUtils.md5Hash(cached), 50, 40);
        assertNotNull(zoom(cached).bitmap);

        // With neither copy and the backend unreachable, the dialog finishes without a bitmap and
        // shows the failure toast.
        ImageZoomDialog z = zoom("https://fu.lago.example/fu/files/nowhere.jpg");
        assertTrue(z.isFinishing());
        assertNull(z.bitmap);
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
    }
}
