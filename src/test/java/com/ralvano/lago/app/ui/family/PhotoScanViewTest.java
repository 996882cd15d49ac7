/*
 * Tests the picture viewer, which opens with an array of image paths and a start position. Its
 * title follows the pager, and deleting asks for confirmation before removing the current picture.
 * Leaving returns the remaining paths as the "images" result, and deleting the only picture closes
 * the viewer with an empty array.
 */
package com.ralvano.lago.app.ui.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoScanViewTest extends FamilyTestBase {

    PhotoScanView open(String[] images, int position) {
        Bundle b = new Bundle();
        b.putStringArray("images", images);
        b.putInt("picPosition", position);
        return start(PhotoScanView.class, b);
    }

    /**
     * Deletes from the title bar, confirms with the alert's positive button, then idles so the
     * removal and any finish run.
     */
    static void confirmDelete(PhotoScanView v) {
        v.findViewById(R.id.btn_right_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void swipesDeletesAndReturnsTheRest() throws Exception {
        String[] images = {MoodTest.picture("p0.jpg"), MoodTest.picture("p1.jpg"), MoodTest.picture("p2.jpg")};
        PhotoScanView v = open(images, 0);
        TextView title = (TextView) v.findViewById(R.id.tv_title_promtp);
        // Title positions are one-based, so pager index 0 reads 1 of 3.
        assertEquals(app.getString(R.string.current_position_total_position, 1, 3), title.getText().toString());
        // Moving to index 1 makes the title read 2 of 3 once the page change has run.
        v.pager.setCurrentItem(1);
        idle();
        assertEquals(app.getString(R.string.current_position_total_position, 2, 3), title.getText().toString());

        confirmDelete(v);
        // Deleting at index 1 drops p1 and keeps the other two in their order.
        assertArrayEquals(new String[] {images[0], images[2]}, v.images);
        assertEquals(2, v.adapter.getCount());
        v.findViewById(R.id.btn_back_btn).performClick();
        assertTrue(v.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        assertArrayEquals(new String[] {images[0], images[2]},
                shadowOf(v).getResultIntent().getStringArrayExtra("images"));
    }

    @Test
    public void deletingTheLastPictureReturnsNoneAndCloses() throws Exception {
        PhotoScanView v = open(new String[] {MoodTest.picture("only.jpg")}, 0);
        confirmDelete(v);
        assertTrue(v.isFinishing());
        // The result still carries the key, holding an empty array.
        assertEquals(0, shadowOf(v).getResultIntent().getStringArrayExtra("images").length);
    }
}
