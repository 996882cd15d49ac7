/*
 * Button click listener that dismisses its AlertDialog and then calls DismissCallback.onDismiss,
 * so the callback sees the dialog already closed.
 */
package com.ralvano.lago.app.enums;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	private final DismissCallback callback;
	
	CancelDialogListener(AlertDialog dialog, DismissCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onDismiss();
	}
	
}
