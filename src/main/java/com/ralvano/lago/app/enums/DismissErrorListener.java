/*
 * Dialog button listener that closes the error dialog and then calls ActivityStack.exit, leaving
 * the app without sending any report.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvano.lago.app.ActivityStack;

final class DismissErrorListener implements DialogInterface.OnClickListener {

	private final Context context;

	DismissErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance();
		ActivityStack.exit();
	}

}
