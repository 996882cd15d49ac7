/*
 * Main-thread side of the bind-email request. It receives the codes posted by a worker and drives
 * the BindEmail screen's progress dialog, success prompt and error toasts. Code 1 opens the
 * progress dialog, and codes 2, 4, 5 and -1 dismiss it before acting.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class BindEmailConfirmHandler extends Handler {

	final BindEmail bindEmail;

	BindEmailConfirmHandler(BindEmail bindEmail) {
		this.bindEmail = bindEmail;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// This replaces the shared dialog field, so later codes dismiss the dialog shown most
			// recently.
			this.bindEmail.dialog = CommonUtils.createProgressDialog(
					this.bindEmail, this.bindEmail
							.getString(R.string.register_wait_by_network_request));
			this.bindEmail.dialog.show();
		} else if (msg.what == 2) {
			if (this.bindEmail.dialog != null)
				this.bindEmail.dialog.dismiss();
		} else if (msg.what == 4) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

			// The address in the message is read again from the input field at this point.
			String message = this.bindEmail.getString(
					R.string.bind_mail_box, this.bindEmail.emailInput
							.getText().toString());

			CommonUtils.showSingleButtonDialog(
					this.bindEmail, message,
					new BindEmailConfirmCallback(this));
		} else if (msg.what == 5) {
			if (this.bindEmail.dialog != null)
				this.bindEmail.dialog.dismiss();
			// msg.obj is the server error code, and String.valueOf turns null into "null", so a
			// null or unmapped code shows no toast.
			if (AppContext.errorMessages.containsKey(String
					.valueOf(msg.obj)))
				this.bindEmail.showToast(AppContext.errorMessages
						.get(String.valueOf(msg.obj)));
		} else if (msg.what == -1) {
			if (this.bindEmail.dialog != null)
				this.bindEmail.dialog.dismiss();
			// For code -1, msg.obj must be an AppException. Any failure while showing its toast is
			// logged rather than thrown.
			try {
				((AppException) msg.obj)
						.showToast(this.bindEmail);
			} catch (Exception e) {
				AppLogger.error(BindEmail.TAG, e.toString());
			}
		}
	}
}
