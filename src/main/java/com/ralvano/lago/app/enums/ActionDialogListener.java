/*
 * Button click listener that dismisses the given AlertDialog first and then calls the
 * ConfirmCallback, so the callback runs with the dialog already closed.
 */
package com.ralvano.lago.app.enums;

import android.app.AlertDialog;
import android.view.View;

final class ActionDialogListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private final ConfirmCallback callback;
	
	ActionDialogListener(AlertDialog dialog, ConfirmCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onConfirm();
	}

}
