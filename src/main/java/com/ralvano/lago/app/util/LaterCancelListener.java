/*
 * Handles the back key on the dialog from showDownloadDialog by dismissing it and setting the flag
 * that stops the download loop.
 */
package com.ralvano.lago.app.util;

import android.content.DialogInterface;

final class LaterCancelListener implements DialogInterface.OnCancelListener {

	final UpdateManager manager;

	LaterCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		// 设置取消状态
		manager.cancelled = true;
	}
}
