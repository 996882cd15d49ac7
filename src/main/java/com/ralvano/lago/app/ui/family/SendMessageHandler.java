/*
 * Turns SendMessageThread's result codes into UI changes on the invite screen. Code 1 shows a
 * progress dialog. Code 4 starts hosting sync and opens a success prompt naming the invited
 * person. Code 5 shows a mapped error toast, and -1 shows the exception's toast. Every code except
 * 1 re-enables the send button and dismisses the dialog.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.MsgPromptDialog;
import com.ralvano.lago.app.util.AppLogger;

final class SendMessageHandler extends Handler {

	final SendMessage owner;
	private final String name;
	SendMessageHandler(final SendMessage sendMessage, final String name) {
		this.owner = sendMessage;
		this.name = name;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		// 开始请求网络数据
		case 1:
			// The dialog is created once and reused on later sends.
			if (owner.dialog == null) {
				owner.dialog = CommonUtils.createProgressDialog(owner,
						owner.getString(R.string.register_wait_by_network_request));
			}
			owner.dialog.show();
			break;
		case 4:
			owner.sendButton.setEnabled(true);
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			CommonUtils.startHostingSync(owner.appContext);
			Intent intent = new Intent(owner, MsgPromptDialog.class);
			intent.putExtra("content",
					owner.getString(R.string.family_center_send_message_success_dialog_promtp,name,name));
			intent.putExtra("title", owner.getString(R.string.system_prompt));
			// The prompt gets type 3 and the add-member type as extras.
			intent.putExtra("type", 3);
			intent.putExtra("add_family_member_type", owner.addMemberType);
			owner.startActivity(intent);
			break;
		case 5:
			owner.sendButton.setEnabled(true);
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			// msg.obj is the server's value string. A toast appears only when that string is a key
			// in errorMessages, so unknown codes show nothing.
			if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
				owner.showToast(AppContext.errorMessages.get(String
						.valueOf(msg.obj)));
			}
			break;
		case -1:
			owner.sendButton.setEnabled(true);
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			// The cast is guarded, so an obj that is not an AppException is logged instead of
			// crashing.
			try {
				((AppException) msg.obj).showToast(owner);
			} catch (Exception e) {
				AppLogger.error(SendMessage.className, e.toString());
			}
			break;

		// Any other code, including 0 from an unrecognised result, re-enables the button and
		// dismisses the progress dialog.
		default:
			owner.sendButton.setEnabled(true);
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			break;
		}
	}
}
