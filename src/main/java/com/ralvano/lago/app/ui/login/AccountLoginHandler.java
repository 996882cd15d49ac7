/*
 * Handles the result messages of a login task for the VerificationCode activity on the handler's
 * looper thread. Codes 1 and 2 show and dismiss the progress dialog kept in activity.dialog. Code
 * 4 stores the encrypted zone code and the logged-in user, opens Main and reports a login use log.
 * Code 5 shows the mapped error text for the code in obj, and -1 shows the AppException in obj.
 * Codes 4, 5 and -1 dismiss the dialog first, with a null check for results that arrive without a
 * code 1.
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
import com.ralvano.lago.app.util.DesUtil;

final class AccountLoginHandler extends Handler {
	final VerificationCode activity;

	AccountLoginHandler(VerificationCode activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			activity.dialog = CommonUtils.createProgressDialog(activity,
					activity.getString(R.string.register_is_checking));
			activity.dialog.show();
		} else if (message.what == 2) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
		} else if (message.what == 4) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// Code 4 requires a LoginResult in obj; any other type makes this cast throw.
			LoginResult loginResult = (LoginResult) message.obj;
			// The zone code is stored only after DesUtil encrypts it with the seed Login reads it
			// with.
			String areaCode = DesUtil.encrypt("DES_KEY_PLACEHOLDER", activity.code);
			activity.appContext.saveString("ydcy_lago_account_zone", areaCode);
			// Any zone other than exactly "+86" is saved as an abroad mobile account, so the zone
			// decides the register type stored with the user.
			if ("+86".equals(activity.code)) {
				activity.appContext.saveLoginUser(loginResult,
						HostingState.IS_NOT_HOSTING.value,
						RegisterType.MOBILE_ACCOUNT.value);
			} else {
				activity.appContext.saveLoginUser(loginResult,
						HostingState.IS_NOT_HOSTING.value,
						RegisterType.ABROAD_MOBILE_ACCOUNT.value);
			}
			// Main is started before this screen finishes, and the slide transition is set after
			// finishing so it applies to that switch.
			Intent intent = new Intent(activity, Main.class);
			activity.startActivity(intent);
			activity.finishSilently();
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			CommonUtils.reportAppUseLog(activity, LoginScene.LOGIN.code);
		} else if (message.what == 5) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// Error codes missing from errorMessages show no toast.
			if (AppContext.errorMessages
					.containsKey(String.valueOf(message.obj))) {
				activity.showToast(AppContext.errorMessages.get(String
						.valueOf(message.obj)));
			}
		} else if (message.what == -1) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// A null or non-AppException obj is caught and logged instead of crashing the handler.
			try {
				AppException e = (AppException) message.obj;
				e.showToast(activity);
			} catch (Exception ee) {

				AppLogger.error(VerificationCode.TAG, ee.toString());
			}

		}
	}
}
