/*
 * Dismiss callback that does nothing, for dialogs whose closing needs no follow-up on the template
 * detail screen.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.enums.DismissCallback;

final class RemindTemplateDetailEmptyCallback implements DismissCallback {

	final RemindTemplateDetail detail;

	RemindTemplateDetailEmptyCallback(RemindTemplateDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onDismiss() {

	}
}
