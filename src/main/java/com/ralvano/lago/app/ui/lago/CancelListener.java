/*
 * Ends the create screen by finishing the activity when the dismiss callback fires.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.enums.DismissCallback;

final class CancelListener implements DismissCallback {
	final LagoCreate create;

	CancelListener(LagoCreate create) {
		this.create = create;
	}

	@Override
	public final void onDismiss() {
		this.create.finish();
	}
}
