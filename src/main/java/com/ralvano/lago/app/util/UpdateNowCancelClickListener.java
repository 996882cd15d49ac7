/*
 * Dialog button handler that dismisses the dialog and then sets the cancelled flag on the
 * UpdateManager it was built with.
 */
package com.ralvano.lago.app.util;

import android.content.DialogInterface;

final class UpdateNowCancelClickListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	UpdateNowCancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 设置取消状态
		manager.cancelled = true;
	}
}
