/*
 * Main-thread receiver for the lago number save request on ChangeLagoNo. Code 1 shows a progress
 * dialog, which codes -1, 2, 4 and 5 dismiss. Code 4 saves the visitor login for visitors and
 * returns the new account name under "myAccount" with RESULT_OK. Code 5 maps a server error code
 * to a toast, and -1 shows the exception's own toast.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;

final class ChangeLagoNoHandler extends Handler {

	final ChangeLagoNo changeLagoNo;
	/**
	 * The name this handler was built with is what gets returned, not a value carried by the
	 * message.
	 */
	private final String accountName;
	ChangeLagoNoHandler(ChangeLagoNo changeLagoNo, String accountName) {
		this.changeLagoNo = changeLagoNo;
		this.accountName = accountName;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// For code -1, msg.obj must be an AppException, and the cast here is not guarded.
		case -1:
			if (changeLagoNo.dialog != null)
				changeLagoNo.dialog.dismiss();
			((AppException) msg.obj).showToast(this.changeLagoNo);
			break;
		case 1:
			changeLagoNo.dialog = CommonUtils.createProgressDialog(
					changeLagoNo,
					changeLagoNo.getString(R.string.register_wait_by_network_request));
			changeLagoNo.dialog.show();
			break;
		case 2:if (changeLagoNo.dialog != null) {
			changeLagoNo.dialog.dismiss();
		}
			break;
		case 4:
			if (changeLagoNo.dialog != null) {
				changeLagoNo.dialog.dismiss();
			}

			// Only visitor sessions store the new name as their login, and regular accounts skip
			// this step.
			if (changeLagoNo.appContext.isVisitor()) {
				changeLagoNo.appContext
						.saveVisitorLogin(changeLagoNo, false, true,
								this.accountName);
			}

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("myAccount", this.accountName);
			intent.putExtras(bundle);

			changeLagoNo.setResult(Activity.RESULT_OK, intent);
			changeLagoNo.finish();
			break;
		case 5:
			if (changeLagoNo.dialog != null)
				changeLagoNo.dialog.dismiss();
			// A null or unmapped error code shows no toast.
			if (AppContext.errorMessages
					.containsKey(String.valueOf(msg.obj)))
				changeLagoNo.showToast(AppContext.errorMessages
						.get(String.valueOf(msg.obj)));
			break;
		}
	}
}
