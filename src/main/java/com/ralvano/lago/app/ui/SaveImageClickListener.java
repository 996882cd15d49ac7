/*
 * Saves the zoom dialog's current bitmap as a timestamp-named .jpg in AppConfig.saveDir through
 * BitmapUtils.saveBitmapAndScan, then shows a long toast naming the folder. An IOException is
 * logged and a short failure toast is shown.
 */
package com.ralvano.lago.app.ui;

import android.content.Context;
import android.view.View;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;

import java.io.IOException;

final class SaveImageClickListener implements View.OnClickListener {
	final ImageZoomDialog dialog;

	@Override
	public final void onClick(View view) {
		try {
			String saveDir = AppConfig.saveDir;
			// The file name is appended to saveDir directly, so saveDir must end with a path
			// separator for the file to land inside it.
			BitmapUtils.saveBitmapAndScan(this.dialog,saveDir + BitmapUtils.currentTimestampName() + ".jpg",
							this.dialog.bitmap);
			CommonUtils.showLongToast(dialog, this.dialog.getString(R.string.picture_save_path,saveDir));
		} catch (IOException e) {
			AppLogger.error(ImageZoomDialog.TAG, e.toString());
			CommonUtils.showShortToast((Context) this.dialog,this.dialog.getString(R.string.picture_save_failed));
		}
	}

	SaveImageClickListener(ImageZoomDialog dialog) {
		this.dialog = dialog;
	}
}
