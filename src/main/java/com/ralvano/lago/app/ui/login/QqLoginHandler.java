/*
 * Handles the QQ login messages that QqLoginThread posts to the login screen. Code 1 shows the
 * existing dialog, 4 routes by account state, and 5 and -1 show an error toast. Codes 2, 4, 5 and
 * -1 each dismiss the dialog first.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.BindStatus;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;

final class QqLoginHandler extends Handler {
	final Entry activity;

	QqLoginHandler(Entry entry) {
		activity = entry;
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
			} else if (msg.what == 4) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				LoginResult user = (LoginResult) msg.obj;
				// A registered account that is bound to a mobile goes straight to Main. A
				// registered but unbound account gets a two-button prompt: confirm opens Register
				// and dismiss opens Main. An unregistered account goes to BindForAccountPromtp
				// with accountType QQ and the serialized result.
				if (user.isRegister()) {
					if (user.getBindMobile() == BindStatus.BIND.value) {
						activity.openActivity(Main.class);
					} else {
						// 弹出确认取消窗口
						CommonUtils.showTwoButtonDialog(activity,
								activity.getString(R.string.third_login_bind_mobel_promtp), "", "", new QqBindRegisterCallback(this), new QqBindSkipCallback(this));
						// The use log is reported only on this registered-but-unbound path, after
						// the prompt is shown.
						CommonUtils.reportAppUseLog(activity, LoginScene.LOGIN.code);
					}
				} else {
					Bundle rb = new Bundle();
					rb.putInt("accountType", LoginAccountType.QQ_ACCOUNT.value);
					rb.putSerializable("userInfo", user);
					activity.openActivity(BindForAccountPromtp.class, rb);
				}
			} else if (msg.what == 5) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				// A null obj becomes "null" through String.valueOf, and it gets a toast only if
				// errorMessages has that key.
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
