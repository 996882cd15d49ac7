/*
 * Finishes the verification step for VerificationCode according to the target chosen at
 * construction. Codes 1 and 2 show and dismiss activity.dialog. On code 4 the target picks the
 * follow-up step, and the activity finishes for every target. Code 5 shows mapped error text from
 * obj and -1 shows the AppException. Targets 3, 6 and 9 may change the visitor login state, target
 * 5 stores the encrypted account number, and targets 5 and 6 open SetPassword with pwd_type 1 or
 * 2.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.setting.SetPassword;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;

final class VerificationResultHandler extends Handler {
	final VerificationCode activity;
	private final String accountNo;
	private final int target;

	VerificationResultHandler(VerificationCode verificationCode, int target,
			String accountNo) {
		this.activity = verificationCode;
		this.target = target;
		this.accountNo = accountNo;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dialog = CommonUtils.createProgressDialog(activity,
					activity.getString(R.string.register_is_checking));
			activity.dialog.show();
			break;
		case 2:
			if (activity.dialog != null)
				activity.dialog.dismiss();
			break;
		case 4:
			if (activity.dialog != null)
				activity.dialog.dismiss();
			// Targets other than 3, 8, 5, 6 and 9 only finish the activity.
			if (target == 3) {
				// Targets 3 and 6 call saveVisitorLogin only when the app is in visitor mode;
				// target 9 calls it without checking.
				if (activity.appContext.isVisitor()) {
					activity.appContext.saveVisitorLogin(activity, false, true,
							null);
				}
				ActivityStack.getInstance();
				ActivityStack.finishActivity(Register.class);
			} else if (target == 8) {
				activity.openActivity(Main.class);
			} else if (target == 5) {
				// The account number is stored encrypted before SetPassword opens with pwd_type 1.
				activity.appContext.saveString("app_login_account_no",
						DesUtil.encrypt("DES_KEY_PLACEHOLDER", accountNo));
				Intent intent = new Intent(activity, SetPassword.class);
				intent.putExtra("pwd_type", 1);
				activity.startActivity(intent);
			} else if (target == 6) {
				if (activity.appContext.isVisitor()) {
					activity.appContext.saveVisitorLogin(activity, false, true,
							null);
				}
				Intent intent = new Intent(activity, SetPassword.class);
				intent.putExtra("pwd_type", 2);
				activity.startActivity(intent);
			} else if(target == 9) {
				ActivityStack.getInstance();
				ActivityStack.finishActivity(Register.class);
				activity.appContext.saveVisitorLogin(activity, false, true,
						null);
			}
			// finish runs after any startActivity above, so the new screen replaces this one.
			activity.finish();
			break;
		case 5:
			if (activity.dialog != null)
				activity.dialog.dismiss();
			// Error codes missing from errorMessages only dismiss the dialog.
			if (AppContext.errorMessages.containsKey(String
					.valueOf(msg.obj))) {
				activity.showToast(AppContext.errorMessages.get(String
						.valueOf(msg.obj)));
			}
			break;
		case -1:
			if (activity.dialog != null)
				activity.dialog.dismiss();
			// A null or wrong obj is caught and logged.
			try {
				AppException e = (AppException) msg.obj;
				e.showToast(activity);
			} catch (Exception ee) {
				AppLogger.error(VerificationCode.TAG, ee.toString());
			}
			break;
		}
	}
}
