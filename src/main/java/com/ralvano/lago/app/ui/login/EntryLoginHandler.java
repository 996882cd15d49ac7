/*
 * Handles the password-login messages that EntryLoginThread posts. Code 1 shows the existing
 * dialog without creating one. Codes 6 and 7 mean success and server error, where the third-party
 * handlers use 4 and 5, and -1 carries an AppException. Unlike the third-party flows, the login is
 * saved here rather than in the worker thread.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

final class EntryLoginHandler extends Handler {
	final Entry activity;
	private final String account;

	/**
	 * account2 must be the same string given to EntryLoginThread, because the saved register type
	 * repeats that thread's username test.
	 */
	EntryLoginHandler(Entry entry, String account2) {
		activity = entry;
		account = account2;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.show();
			}
		} else {
			if (msg.what == 2) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
			} else if (msg.what == 6) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				LoginResult user = (LoginResult) msg.obj;
				// A username is saved as LAGO_NO_ACCOUNT and anything else as MOBILE_ACCOUNT,
				// matching whether the thread sent it as lagoNo or accountNo.
				if (CommonUtils.isUsername(account)) {
					activity.appContext.saveLoginUser(user,
							HostingState.IS_NOT_HOSTING.value,
							RegisterType.LAGO_NO_ACCOUNT.value);
				} else {
					activity.appContext.saveLoginUser(user,
							HostingState.IS_NOT_HOSTING.value,
							RegisterType.MOBILE_ACCOUNT.value);
				}
				// The name is fully qualified because the imported CommonUtils is the util class,
				// while reportAppUseLog lives in the enums class of the same name.
				com.ralvano.lago.app.enums.CommonUtils.reportAppUseLog(activity, LoginScene.LOGIN.code);
				activity.openActivity(Main.class);
				activity.finishSilently();
			} else if (msg.what == 7) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				if (AppContext.errorMessages.containsKey(String
						.valueOf(msg.obj))) {
					activity.showToast(AppContext.errorMessages.get(String
							.valueOf(msg.obj)));
				}
			} else if (msg.what == -1) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				try {
					((AppException) msg.obj).showToast(activity);
				} catch (Exception e) {
					AppLogger.error(Entry.TAG, e.toString());
				}
			}
		}
	}
}
