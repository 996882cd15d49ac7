/*
 * Confirm action for the "set a password first" dialog: sets result -1 (Activity.RESULT_OK) on the
 * BindEmail screen and finishes it.
 */
package com.ralvano.lago.app.ui.person;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class BindEmailFinishCallback implements ConfirmCallback {

	final BindEmailHandler2 parent;

	BindEmailFinishCallback(BindEmailHandler2 parent) {
		this.parent = parent;
	}

	@Override
	public final void onConfirm() {
		this.parent.bindEmail.setResult(-1);
		this.parent.bindEmail.finish();
	}
}
