/*
 * Turns login progress messages into UI on the Login activity: what 1 shows a progress dialog, 2
 * hides it, 6 saves the LoginResult and opens Main, 7 shows a mapped error toast, and -1 shows an
 * AppException's own toast. Every case after 1 dismisses the progressDialog field that case 1
 * stored on login, and each checks that field for null first. Any other what value is ignored.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;

final class LoginHandler extends Handler {
	final Login login;
	/**
	 * The dial code of the number being logged in; it decides which register type the saved user
	 * gets.
	 */
	private final String countryCode;

	LoginHandler(final Login login, final String countryCode) {
		this.login = login;
		this.countryCode = countryCode;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message.what == 1) {
			login.progressDialog = CommonUtils.createProgressDialog(login, login.getString(R.string.login_now_logining));
			login.progressDialog.show();
		} else if (message.what == 2) {
			if (login.progressDialog != null)
				login.progressDialog.dismiss();
		} else if (message.what == 6) {
			if (login.progressDialog != null)
				login.progressDialog.dismiss();
			final LoginResult loginResult = (LoginResult) message.obj;
			// Only "+86" records a mobile account; any other code, including null, is saved as an
			// abroad mobile account.
			if ("+86".equals(countryCode))
				login.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, RegisterType.MOBILE_ACCOUNT.value);
			else
				login.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, RegisterType.ABROAD_MOBILE_ACCOUNT.value);
			final Intent intent = new Intent(login, Main.class);
			login.startActivity(intent);
			login.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			CommonUtils.reportAppUseLog(login, LoginScene.LOGIN.code);
		} else if (message.what == 7) {
			if (login.progressDialog != null)
				login.progressDialog.dismiss();
			// message.obj is turned into a string to look up the error table; a code with no entry
			// only dismisses the dialog and shows no toast.
			if (AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
				login.showToast(AppContext.errorMessages.get(String.valueOf(message.obj)));
		} else if (message.what == -1) {
			if (login.progressDialog != null)
				login.progressDialog.dismiss();
			// If obj is not an AppException, or is null, the failure is caught and logged under
			// Login.TAG instead of crashing the handler.
			try {
				((AppException) message.obj).showToast(login);
			} catch (final Exception e) {
				AppLogger.error(Login.TAG, e.toString());
			}
		}
	}
}
