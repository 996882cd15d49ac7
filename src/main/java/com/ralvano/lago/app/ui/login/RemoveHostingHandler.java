/*
 * Reacts to an unbind-hosting task's messages on the VerificationCode activity. Codes 1 and 2 show
 * and dismiss activity.dialog. Code 4 shows a success toast naming the member and closes the
 * family member settings, RemoveHosting and VerificationCode screens. Code 5 shows a fixed failure
 * text and -1 shows the AppException. obj is not read for codes 4 or 5.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.family.RemoveHosting;
import com.ralvano.lago.app.ui.family.SettingFamilyExistMember;

final class RemoveHostingHandler extends Handler {
	final VerificationCode activity;
	private final String name;

	RemoveHostingHandler(VerificationCode activity, String name) {
		this.activity = activity;
		this.name = name;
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
			// name fills both format arguments passed with the string resource.
			activity.showShortToast(activity.getString(
					R.string.remove_hosting_success_promtp, name, name));
			ActivityStack.getInstance();
			ActivityStack.finishActivity(SettingFamilyExistMember.class);
			ActivityStack.getInstance();
			ActivityStack.finishActivity(RemoveHosting.class);
			ActivityStack.getInstance();
			// VerificationCode is finished through the stack, then this activity is finished
			// directly.
			ActivityStack.finishActivity(VerificationCode.class);
			activity.finish();
		} else if (message.what == 5) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			activity.showShortToast(activity
					.getString(R.string.family_info_remove_trusteeship_failed));
		} else if (message.what == -1) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			// Code -1 requires an AppException in obj; this cast has no catch around it.
			AppException e = (AppException) message.obj;
			e.showToast(activity);
		}
	}
}
