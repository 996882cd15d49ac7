/*
 * Handles the "update now" button: it closes the prompt and calls showDownloadDialog, which shows
 * progress and starts the download thread.
 */
package com.ralvano.lago.app.util;

import android.content.DialogInterface;

final class UpdateNowClickListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	UpdateNowClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		manager.showDownloadDialog();
	}
}
