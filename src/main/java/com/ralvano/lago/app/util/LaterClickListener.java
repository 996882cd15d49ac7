/*
 * Handles the update prompt's "later" button: it only dismisses the prompt, so no download starts
 * and no manager state changes.
 */
package com.ralvano.lago.app.util;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	LaterClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
