/*
 * Handles the Cancel button of the checkAndDownload dialog: it dismisses the dialog and sets
 * cancelled, which stops the download loop after its current buffer.
 */
package com.ralvano.lago.app.util;

import android.content.DialogInterface;

final class DownloadCancelClickListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	DownloadCancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		manager.cancelled = true;
	}
}
