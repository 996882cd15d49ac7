/*
 * Handles a tap on a snooze interval by calling MsgByLago.noop; the chosen index is not read.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.content.DialogInterface;

class MsgByLagoChoiceListener implements DialogInterface.OnClickListener {
	
	final MsgByLago activity;
	
	MsgByLagoChoiceListener(MsgByLago aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.noop();
	}
}
