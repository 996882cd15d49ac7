package com.ralvano.lago.app.ui.family;

import android.content.DialogInterface;

/**
 * Click listener for photo scanning page delete cancle button.
 */
final class PhotoScanCancelListener implements DialogInterface.OnClickListener {

    final PhotoScanView activity;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    PhotoScanCancelListener(final PhotoScanView activity) {
        this.activity = activity;
    }

    /**
     * Cancel only closes the delete dialog and leaves the images as they are.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
