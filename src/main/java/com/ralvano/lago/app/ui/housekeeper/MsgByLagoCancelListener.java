/*
 * Cancel button handler for the snooze dialog: it dismisses the dialog and does nothing else with
 * the activity.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.content.DialogInterface;

class MsgByLagoCancelListener implements DialogInterface.OnClickListener {
	
	final MsgByLago activity;
	
	MsgByLagoCancelListener(MsgByLago aActivity) {
		super();
		this.activity = aActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
