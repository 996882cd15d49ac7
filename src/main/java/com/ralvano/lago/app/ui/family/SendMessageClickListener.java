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
			// Send stays disabled until SendMessageHandler receives any message other than 1,
			// which enables it again.
			owner.sendButton.setEnabled(false);
			owner.sendToPhone(owner.phoneNo, owner.contentEdit.getText()
					.toString());
			owner.recordSendAction(owner.phoneNo, owner.contentEdit.getText()
					.toString());
			owner.sendWithName(owner.phoneNo, owner.name);
			break;
		default:
			break;
		}

	}
	

	
}
