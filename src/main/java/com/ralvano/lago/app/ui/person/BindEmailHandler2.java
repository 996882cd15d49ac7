/*
 * Main-thread receiver that turns worker result codes into the next action on the BindEmail
 * screen. Code 1 shows a progress dialog, and each other handled code dismisses it first. Code 4
 * opens UnbindEmail with the typed address and the lago number, and 8 asks the user to set a
 * phone. Code 9 shows a dialog whose confirm finishes the screen, 5 maps a server error code to a
 * toast, and -1 shows the exception's own toast.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class BindEmailHandler2 extends Handler {

	final BindEmail bindEmail;

	BindEmailHandler2(BindEmail bindEmail) {
		this.bindEmail = bindEmail;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.bindEmail.dialog = CommonUtils.createProgressDialog(
					this.bindEmail, this.bindEmail
							.getString(R.string.register_wait_by_network_request));
			this.bindEmail.dialog.show();
		} else if (msg.what == 2) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

		} else if (msg.what == 4) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

			// The email address is read from the input field now, so an edit made while the
			// request ran is what gets passed on.
			Bundle bundle = new Bundle();
			bundle.putString("accountNo", this.bindEmail.emailInput
					.getText().toString());
			bundle.putString("lagoNo",
					this.bindEmail.appContext.getLagoNo());
			this.bindEmail.openActivity(UnbindEmail.class, bundle);
		} else if (msg.what == 8) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

			// Code 8 (no mobile bound) asks the user to set a phone first.
			BindEmail.promptSetPhoneFirst(this.bindEmail);
		} else if (msg.what == 9) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

			// Confirming this dialog runs BindEmailFinishCallback, which ends BindEmail with
			// RESULT_OK.
			CommonUtils.showSingleButtonDialog(this.bindEmail, this.bindEmail
					.getString(R.string.unset_password_first_set_password),
					new BindEmailFinishCallback(this));
		} else if (msg.what == 5) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

			// A null or unmapped error code leaves only the dismissed dialog, with no toast.
			if (AppContext.errorMessages.containsKey(String
					.valueOf(msg.obj))) {
				this.bindEmail.showToast(AppContext.errorMessages
						.get(String.valueOf(msg.obj)));
			}
		} else if (msg.what == -1) {
			if (this.bindEmail.dialog != null) {
				this.bindEmail.dialog.dismiss();
			}

			// For code -1, msg.obj must be an AppException, and a failure while showing it is only
			// logged.
			try {
				((AppException) msg.obj)
						.showToast(this.bindEmail);
			} catch (Exception e) {
				AppLogger.error(BindEmail.TAG,
						e.toString());
			}
		}
	}
}
