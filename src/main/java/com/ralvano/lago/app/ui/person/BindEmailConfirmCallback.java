/*
 * Confirm action for the bind-success dialog: sets result -1 (Activity.RESULT_OK) on the owning
 * BindEmail screen and closes it.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class BindEmailConfirmCallback implements ConfirmCallback {
	
	final BindEmailConfirmHandler parent;

	BindEmailConfirmCallback(BindEmailConfirmHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onConfirm() {
		this.parent.bindEmail.setResult(-1);
		this.parent.bindEmail.finish();
	}
}
