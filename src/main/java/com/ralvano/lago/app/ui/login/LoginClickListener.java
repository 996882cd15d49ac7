/*
 * Dispatches clicks on the login screen's buttons, by view id, to the Login activity's navigation
 * and login methods; unknown ids are ignored.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

import com.ralvano.lago.app.R;

final class LoginClickListener implements View.OnClickListener {
	final Login login;

	LoginClickListener(final Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_login_new_account:
			login.goToNewAccount();
			break;
		case R.id.btn_login_forget_passwd:
			login.goToRegister();
			break;
		case R.id.btn_right_btn:
			login.goToForgetPassword();
			break;
		case R.id.btn_login_login_btn:
			login.onLoginClick(view);
			break;
		case R.id.btn_back_btn:
			login.finish();
			// This call must follow finish so that the push_right animations replace the default
			// exit transition.
			login.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}
	}
}
