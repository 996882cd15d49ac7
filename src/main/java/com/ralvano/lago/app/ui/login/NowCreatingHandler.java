/*
 * Applies the outcome of a third-party account creation to the BindForAccountPromtp screen on the
 * handler's looper thread, using the activity's loadingDialog as shared state. Code 1 shows the
 * dialog with the now-creating text, and 2, 4, 5 and -1 dismiss it. Code 4 opens either the
 * name-filling guide or Main and then reports a login use log. Code 5 shows the mapped error text
 * and -1 shows the AppException. The gender given at construction is used only for the first-login
 * guide.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

final class NowCreatingHandler extends Handler {
	final BindForAccountPromtp promptActivity;
	private final String gender;

	NowCreatingHandler(BindForAccountPromtp promtp, String gender) {
		promptActivity = promtp;
		this.gender = gender;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			promptActivity.loadingDialog = CommonUtils.createProgressDialog(
					promptActivity,
					promptActivity.getString(R.string.now_creating));
			promptActivity.loadingDialog.show();
		} else if (msg.what == 2) {
			if (promptActivity.loadingDialog != null)
				promptActivity.loadingDialog.dismiss();
		} else if (msg.what == 4) {
			if (promptActivity.loadingDialog != null)
				promptActivity.loadingDialog.dismiss();
			// Code 4 needs a LoginResult in obj, and the guide branch also needs its user info to
			// be non-null.
			LoginResult loginResult = (LoginResult) msg.obj;
			// 第一次登录时把姓名、性别带出来给用户修改，否则跳转到首页
			if (loginResult.isFirst()) {
				Bundle bundle = new Bundle();
				bundle.putString("name", loginResult.getUserInfo().getName());
				bundle.putString("sex", gender);
				// The guide gets entryType 3 here, where AccountCreatedHandler sends 2.
				bundle.putInt("entryType", 3);
				promptActivity.openActivity(
						ClassLookup.getSuffixedClass(GuideFillinName.class),
						bundle);
			} else {
				// The prompt screen is not finished on either branch.
				promptActivity.openActivity(Main.class);
			}
			CommonUtils.reportAppUseLog(promptActivity, LoginScene.LOGIN.code);
		} else if (msg.what == 5) {
			if (promptActivity.loadingDialog != null)
				promptActivity.loadingDialog.dismiss();
			// Error codes missing from errorMessages show no toast.
			if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj)))
				promptActivity.showToast(AppContext.errorMessages.get(String
						.valueOf(msg.obj)));
		} else if (msg.what == -1) {
			if (promptActivity.loadingDialog != null)
				promptActivity.loadingDialog.dismiss();
			// A null or wrong obj is caught and logged rather than crashing the looper thread.
			try {
				AppException e = (AppException) msg.obj;
				e.showToast(promptActivity);
			} catch (Exception ee) {
				AppLogger.error(BindForAccountPromtp.TAG, ee.toString());
			}
		}
	}
}
