/*
 * Checks three custom widgets under Robolectric, mostly by reading what ShadowCanvas recorded
 * rather than pixels. drawn measures and lays out a RoundImageView as a size-by-size square and
 * draws it onto a fresh bitmap canvas, so each call returns a new record; the avatar tests read
 * each circle's centre, radius, paint style and shader matrix. The dialog test shows and dismisses
 * one LoadingDialog. The scroll-view test feeds touches straight to onTouchEvent and reads the
 * offset applied to the content.
 */
package com.ralvano.lago.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** Round avatars and the loading dialog, used as the person screens use them, and the bouncing scroll view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {

    static ShadowCanvas drawn(RoundImageView v, int size) {
        // EXACTLY specs fix the view's size whatever its image's size.
        v.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, size, size);
        // A new canvas per call keeps earlier draws out of the circle counts asserted below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void roundImageViewDrawsItsBitmapAsACircle() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RoundImageView v = new RoundImageView(a);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);   // wider than tall
        photo.eraseColor(Color.RED);
        v.setImageBitmap(photo);
        v.setPadding(10, 10, 10, 10);
        ShadowCanvas canvas = drawn(v, 100);
        // One circle: the photo alone, as no border was set.
        assertEquals(1, canvas.getCirclePaintHistoryCount());
        ShadowCanvas.CirclePaintHistoryEvent circle = canvas.getDrawnCircle(0);
        assertEquals(50f, circle.centerX, 0.01f);
        assertEquals(50f, circle.centerY, 0.01f);
        // (100 - 10 - 10) / 2 = 40; the centre is 10 + 40 = 50 on both axes.
        assertEquals(40f, circle.radius, 0.01f);   // inside the padding
        BitmapShader shader = (BitmapShader) circle.paint.getShader();
        // the photo is cropped about its centre: its short side fills the circle's diameter
        Matrix m = new Matrix();
        shader.getLocalMatrix(m);
        // The photo's centre (100, 50), then the middles of its top (100, 0) and bottom (100, 100)
        // edges.
        float[] points = { 100, 50, 100, 0, 100, 100 };
        m.mapPoints(points);
        assertEquals(50f, points[0], 0.01f);
        assertEquals(50f, points[1], 0.01f);
        // The 100-pixel height maps to 10..90, the 80-pixel diameter, a scale of 0.8, so the
        // 200-pixel width spills past the circle on both sides.
        assertEquals(10f, points[3], 0.01f);
        assertEquals(90f, points[5], 0.01f);
    }

    @Test
    public void borderAndImagesWithoutBitmap() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RoundImageView v = new RoundImageView(a);
        v.setImageBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        v.setBorder(Color.WHITE, 2);
        ShadowCanvas canvas = drawn(v, 60);
        // The image circle is index 0; the border, drawn after it, is index 1.
        assertEquals(2, canvas.getCirclePaintHistoryCount());
        ShadowCanvas.CirclePaintHistoryEvent border = canvas.getDrawnCircle(1);
        // The border width is in dp: 2 times the display density gives the stroke in pixels.
        float stroke = 2 * a.getResources().getDisplayMetrics().density;
        // A stroke is centred on its path, so half of it comes off the 30-pixel half-size; at
        // density 1 the radius is 29.
        assertEquals(30f - stroke / 2, border.radius, 0.01f);   // the stroke stays inside the view
        assertEquals(Paint.Style.STROKE, border.paint.getStyle());
        assertEquals(Color.WHITE, border.paint.getColor());

        v.setImageDrawable(new ColorDrawable(Color.BLUE));   // no size of its own: nothing to crop
        assertFalse(drawn(v, 60).hasDrawnCircle());
        // A null drawable also draws no circle, and drawing does not throw.
        v.setImageDrawable(null);
        assertFalse(drawn(v, 60).hasDrawnCircle());
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(a);
        dialog.setMessage(a.getString(R.string.person_save_userinfor));
        dialog.show();
        // The latest dialog is this one, so show went through it.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.person_save_userinfor),
                ((TextView) dialog.findViewById(R.id.tvLoad)).getText().toString());
        // Touching outside must not cancel the dialog.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    static void touch(BounceScrollView v, int action, float y) {
        // Calls onTouchEvent directly, skipping dispatch and interception, at x = 10 with both
        // times 0.
        v.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void bounceScrollViewStartsEachDragWhereTheFingerIs() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BounceScrollView v = new BounceScrollView(a, null);
        View content = new View(a);
        content.setMinimumHeight(1000);
        v.addView(content);
        // Called by hand because the view is built in code, not inflated.
        v.onFinishInflate();
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 200, 300);
        // a drag that ends away from both edges
        v.scrollTo(0, 100);
        touch(v, MotionEvent.ACTION_DOWN, 200);
        touch(v, MotionEvent.ACTION_MOVE, 196);
        touch(v, MotionEvent.ACTION_UP, 196);
        // the next drag, at the top edge, moves the content by half the finger's way from its start
        v.scrollTo(0, 0);
        touch(v, MotionEvent.ACTION_DOWN, 20);
        touch(v, MotionEvent.ACTION_MOVE, 30);
        // The first move only sets the start, at y = 30, so the content has not moved yet.
        assertEquals(0, content.getTop());
        touch(v, MotionEvent.ACTION_MOVE, 50);
        // (50 - 30) / 2 = 10; measured from the previous drag's 196 the offset would be far from
        // 10.
        assertEquals(10, content.getTop());
        touch(v, MotionEvent.ACTION_UP, 50);
        // Releasing puts the content back at its layout position, top 0.
        assertEquals(0, content.getTop());
    }
}
