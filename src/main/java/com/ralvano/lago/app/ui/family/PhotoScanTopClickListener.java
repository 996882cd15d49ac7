/*
 * Handles the photo viewer's title bar. The right button asks for delete confirmation, and back
 * returns the current images array as RESULT_OK, so the caller gets the list as it stands after
 * any deletions.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

/**
 * OnClick listener for photo scanning page title bar.
 */
final class PhotoScanTopClickListener implements View.OnClickListener {

    final PhotoScanView activity;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    PhotoScanTopClickListener(final PhotoScanView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_right_btn:
            activity.showDeleteDialog();
            break;
        case R.id.btn_back_btn:
            // Leaving through this button always reports RESULT_OK, even when nothing was deleted.
            Intent intent = new Intent();
            intent.putExtra("images", activity.images);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
