/*
 * Handles the invite screen's buttons. Back finishes the activity. Send disables the button, sends
 * the SMS text to owner.phoneNo, saves it to the sent box and then starts the invite task.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

final class SendMessageClickListener implements View.OnClickListener {
	final SendMessage owner;

	SendMessageClickListener(final SendMessage owner) {
		this.owner = owner;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			owner.finish();
			break;
		case R.id.bt_send_msg:
			// Disabled to block repeat sends; SendMessageHandler turns it back on for every result
			// code except 1.
			owner.sendButton.setEnabled(false);
			SendMessage.sendSms(owner, owner.phoneNo, owner.contentEdit.getText()
					.toString());
			SendMessage.saveToSentBox(owner, owner.phoneNo, owner.contentEdit.getText()
					.toString());
			// Started after the SMS steps; its result arrives through SendMessageHandler.
			SendMessage.startSendTask(owner, owner.phoneNo, owner.name);
			break;
		default:
			break;
		}

	}
	

	
}
