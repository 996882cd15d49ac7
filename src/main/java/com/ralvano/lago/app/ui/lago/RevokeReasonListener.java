/*
 * Takes the reason typed in the revoke dialog. An empty or null reason only shows a toast. Any
 * other reason is passed to cancelLago.
 */
package com.ralvano.lago.app.ui.lago;

import android.text.TextUtils;

import com.ralvano.lago.app.widget.dialog.TextInputCallback;

final class RevokeReasonListener implements TextInputCallback {
	final LagoCreate create;

	RevokeReasonListener(LagoCreate create) {
		this.create = create;
	}

	@Override
	public final void onInputConfirmed(String reason) {
		if (TextUtils.isEmpty(reason)) {
			this.create.showShortToast("撤销理由不能为空");
		} else {
			this.create.cancelLago(reason);
		}
	}
}
