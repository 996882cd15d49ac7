/*
 * Confirm action of the photo delete dialog. It removes the image at the activity's current
 * position. When that was the last image, it instead returns an empty images array to the caller
 * as RESULT_OK and closes the viewer.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvano.lago.app.R;

import java.util.ArrayList;

/**
 * Click listener for photo scanning page delete button.
 */
final class PhotoScanDeleteListener implements DialogInterface.OnClickListener {

    final PhotoScanView activity;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    PhotoScanDeleteListener(final PhotoScanView activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        ArrayList<String> arrays = new ArrayList<String>();

        for (int i = 0; i < activity.images.length; i++) {
            arrays.add(activity.images[i]);
        }
        // With one image or none left, the delete empties the list, so no page would remain to
        // show.
        if (arrays.size() <= 1) {
            // images delete all
            Intent intent = new Intent();
            activity.images = new String[0];
            intent.putExtra("images", activity.images);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            activity.finish();
        } else {
            // With 5 images and currentPosition 2, the third image is removed, 4 remain, and the
            // title is formatted with 3 and 4. currentPosition itself is not changed here.
            arrays.remove(activity.currentPosition);
            activity.images = arrays.toArray(new String[arrays.size()]);
            activity.adapter.notifyDataSetChanged();
            activity.titleView.setText(activity.getString(R.string.current_position_total_position,
                    activity.currentPosition + 1, arrays.size()));
        }

    }
}
