/*
 * Handles, on the main thread, each stage of an account switch for Main, chosen by message.what.
 * Code 1 shows the progress dialog and 2 only hides it. Code 4 completes the switch, 5 deals with
 * a server error code, and -1 shows an AppException toast; other codes are ignored. Completing a
 * switch calls Main.access$6200, stores accountId in main.currentIndex and closes the left menu if
 * it is open.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.util.AppLogger;

final class AccountSwitchHandler extends Handler {
	final Main main;
	private final int accountId;

	AccountSwitchHandler(Main main, int accountId) {
		this.main = main;
		this.accountId = accountId;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			// Each branch checks the dialog for null, so a missing dialog skips only the dialog
			// step and the rest of the branch still runs.
			if (this.main.switchProgressDialog != null) {
				this.main.switchProgressDialog.setMessage(this.main.getString(R.string.is_now_switch_account));
				this.main.switchProgressDialog.show();
			}
		} else if (message.what == 2) {
			if (this.main.switchProgressDialog != null)
				this.main.switchProgressDialog.dismiss();
		} else if (message.what == 4) {
			if (this.main.switchProgressDialog != null)
				this.main.switchProgressDialog.dismiss();
			AppLogger.error("Main", "账号切换成功");
			CommonUtils.reportAppUseLog(this.main,LoginScene.SWITCH_ACCOUNT.code);
			Main.access$6200(this.main);
			main.currentIndex = accountId;
			// This branch runs only while the flag is true, so the toggle always leaves it false,
			// which matches the hidden view.
			if (main.leftMenuOpen) {
				this.main.leftMenuView.setVisibility(android.view.View.GONE);
				main.leftMenuOpen = !main.leftMenuOpen;
			}
		} else if (message.what == 5) {
			if (main.switchProgressDialog != null)
				this.main.switchProgressDialog.dismiss();
			AppLogger.error("Main", "账号切换异常");
			try {
				// The cast is inside the try, so an obj that is not a String is logged by the
				// catch instead of escaping the handler.
				String str = (String) message.obj;
				if ("10020005".equals(str)) {
					// For error 10020005 there are two outcomes. If the current party is the
					// primary account, only the mapped message is shown. From any other account,
					// the hosting state is updated and the same completion steps as code 4 run,
					// without the use-log report.
					if (this.main.appContext.getPartyId() == this.main.appContext.getPrimaryAccount().getPartyId()) {
						if (AppContext.errorMessages.containsKey(str))
							Main.access$4400(this.main, AppContext.errorMessages
									.get(String.valueOf(message.obj)));
					} else {
						AppLogger.error("Main", "账号切换异常，强切");
						CommonUtils.updateHostingState(this.main.appContext);
						Main.access$6200(this.main);
						main.currentIndex = accountId;
						if (main.leftMenuOpen) {
							this.main.leftMenuView.setVisibility( android.view.View.GONE);
							main.leftMenuOpen = !main.leftMenuOpen;
						}
					}
				} else if (AppContext.errorMessages.containsKey(str)) {
					Main.access$4400(this.main, AppContext.errorMessages.get(String.valueOf(message.obj)));
				}
			} catch (Exception e) {
				AppLogger.error("Main", e.toString());
			}
		} else if (message.what == -1) {
			if (this.main.switchProgressDialog != null)
				this.main.switchProgressDialog.dismiss();
			try {
				((AppException) message.obj).showToast(this.main);
			} catch (Exception e) {
				AppLogger.error("Main", e.toString());
			}
		}
	}
}
