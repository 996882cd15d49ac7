/*
 * Sends the user from the password recovery choice to the phone route, which opens registration,
 * or to email retrieval, closing this screen in both cases; other views are ignored.
 */
package com.ralvano.lago.app.ui;

import android.view.View;

import com.ralvano.lago.app.R;

final class ForgetPasswordClickListener implements View.OnClickListener {
	final ForgetPassword activity;

	ForgetPasswordClickListener(ForgetPassword password) {
		activity = password;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_find_passward_by_phone:
			activity.openRegister();
			activity.finishSilently();
			break;
		case R.id.bt_find_passward_by_email:
			activity.openActivity(RetrievePasswordByEmail.class);
			activity.finishSilently();
			break;
		default:
			break;
		}
	}
}
