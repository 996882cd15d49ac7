/*
 * Click listener that closes its AlertDialog and then runs ConfirmCallback.onConfirm, in the same
 * way as ActionDialogListener.
 */
package com.ralvano.lago.app.enums;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	private final ConfirmCallback callback;
	
	ConfirmDialogListener(AlertDialog dialog, ConfirmCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onConfirm();
	}
	
}
