/*
 * Confirmation callback that calls cancelCollect on the template detail screen once the dialog is
 * confirmed.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.enums.ConfirmCallback;

final class RemindTemplateDetailCallback implements ConfirmCallback {

	final RemindTemplateDetail detail;

	RemindTemplateDetailCallback(RemindTemplateDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onConfirm() {
		detail.cancelCollect();
	}

}
