package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

final class RemindTemplateDetailMessageRunnable implements Runnable {

	final RemindTemplateDetail_ detail;

	private final Message message;

	RemindTemplateDetailMessageRunnable(RemindTemplateDetail_ detail, Message message) {
		this.detail = detail;
		this.message = message;
	}

	/**
	 * Holds a message so the base dispatchStatus can be run later, for example when posted.
	 */
	@Override
	public final void run() {
		RemindTemplateDetail_.access$4100(detail, message);
	}
}
