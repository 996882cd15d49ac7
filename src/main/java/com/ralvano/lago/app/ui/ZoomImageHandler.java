/*
 * Shows the result of a zoom-image load. A what of 1 with a bitmap stores it in the dialog, fits
 * and centres it, moves the view switcher to its next child and reveals the save button. Anything
 * else toasts errorMessage and closes the dialog.
 */
package com.ralvano.lago.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class ZoomImageHandler extends Handler {
	private final String errorMessage;
	final ImageZoomDialog dialog;

	ZoomImageHandler(ImageZoomDialog dialog, String errorMessage) {
		this.dialog = dialog;
		this.errorMessage = errorMessage;
	}

	@Override
	public final void handleMessage(Message msg) {
		// ZoomImageLoadThread sends what 1 with a null obj when no source yields a bitmap, and
		// that case falls to the else branch just like -1.
		if (msg.what == 1 && msg.obj != null) {
			dialog.bitmap = (Bitmap) msg.obj;
			dialog.imageView.setImageBitmap(dialog.bitmap);
			ImageZoomDialog.initMinScale(dialog);
			dialog.center();
			dialog.imageView.setImageMatrix(dialog.matrix);
			dialog.viewSwitcher.showNext();
			dialog.saveButton.setVisibility(View.VISIBLE);
		} else {
			try {
				CommonUtils.showShortToast((Context) dialog, errorMessage);
			} catch (Exception e) {
				AppLogger.error(ImageZoomDialog.TAG, e.toString());
			}

			this.dialog.finish();
		}

	}
}
