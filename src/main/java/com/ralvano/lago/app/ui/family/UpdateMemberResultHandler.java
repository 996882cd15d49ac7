/*
 * Shows the outcome of a member update as a toast. Code 4 shows the success string, and code 5
 * shows the SimpleResult's message if it is not blank. Code -1 shows the exception's own toast.
 * Other codes, including 1, are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.CommonUtils;

final class UpdateMemberResultHandler extends Handler {

	final SettingFamilyExistMember owner;

	UpdateMemberResultHandler(final SettingFamilyExistMember owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 4) {
			owner.showShortToast(owner
					.getString(R.string.family_center_setting_family_member_success));
		} else if (msg.what == 5) {
			// msg.obj must hold a SimpleResult for code 5; a blank message shows nothing.
			SimpleResult simpleResult = (SimpleResult) msg.obj;
			if (CommonUtils.isNotBlank(simpleResult.getMessage())) {
				owner.showShortToast(simpleResult.getMessage());
			}
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(owner);
		}
	}
}
