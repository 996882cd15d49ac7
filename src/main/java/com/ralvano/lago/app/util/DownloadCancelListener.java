/*
 * Handles cancellation of the checkAndDownload dialog by dismissing it and setting cancelled,
 * which DownloadRunnable checks after each buffer it writes.
 */
package com.ralvano.lago.app.util;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final UpdateManager manager;

	DownloadCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		manager.cancelled = true;
	}
}
