/*
 * Turns the status codes sent by BindWeiboLoginThread into UI work on the binding screen, on the
 * handler's looper thread. Code 1 creates and shows a progress dialog, 4 opens the next screen,
 * and 5 and -1 show an error toast. Each of 2, 4, 5 and -1 first dismisses the dialog if it
 * exists, and any other code is ignored.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

final class BindAccountHandler extends Handler {
	final BindForAccountPromtp activity;
	private final String sex;

	BindAccountHandler(BindForAccountPromtp bindforaccountpromtp, String sex2) {
		activity = bindforaccountpromtp;
		sex = sex2;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadingDialog = CommonUtils.createProgressDialog(
					activity, activity.getString(R.string.now_creating));
			activity.loadingDialog.show();
		} else {
			if (msg.what == 2) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
			} else if (msg.what == 4) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				LoginResult user = (LoginResult) msg.obj;
				// A first login goes to the resolved GuideFillinName class, carrying the server's
				// name, the sex given to the constructor and entryType 3; otherwise Main opens.
				// The use log is reported in both cases.
				if (user.isFirst()) {
					Bundle data = new Bundle();
					data.putString("name", user.getUserInfo().getName());
					data.putString("sex", sex);
					data.putInt("entryType", 3);
					activity.openActivity(ClassLookup.getSuffixedClass(GuideFillinName.class),
							data);
				} else {
					activity.openActivity(Main.class);
				}
				CommonUtils.reportAppUseLog(activity, LoginScene.LOGIN.code);
			} else if (msg.what == 5) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				// String.valueOf turns a null code into "null", so a missing or unmapped code only
				// dismisses the dialog and shows no toast.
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
					AppLogger.error(BindForAccountPromtp.TAG, e.toString());
				}
			}
		}
	}
}
