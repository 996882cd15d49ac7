/*
 * Drives the existing-member screen from thread result codes. Code 1 shows the progress dialog.
 * Code 4 dismisses it and finishes with RESULT_OK. Code 5 dismisses it and shows a change-failed
 * toast, and -1 dismisses it and shows the exception's toast. Any other code does nothing.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

final class SettingFamilyExistMemberHandler extends Handler {

	final SettingFamilyExistMember owner;
	SettingFamilyExistMemberHandler(final SettingFamilyExistMember owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			// progressDialog must already exist when code 1 arrives, since it is shown without a
			// null check.
			owner.progressDialog.show();
		} else if (msg.what == 4) {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			Intent intent = new Intent();
			// An empty intent is enough; RESULT_OK alone tells the caller the change went through.
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		} else if (msg.what == 5) {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			owner.showShortToast(owner
					.getString(R.string.family_info_change_call_fail));
		}  else if (msg.what == -1) {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			// The cast is guarded; a failure to show the toast is only logged.
			try {
				((AppException) msg.obj).showToast(owner);
			} catch (Exception e) {
				AppLogger.error(SettingFamilyExistMember.TAG, e.toString());
			}
		}
	}
}
