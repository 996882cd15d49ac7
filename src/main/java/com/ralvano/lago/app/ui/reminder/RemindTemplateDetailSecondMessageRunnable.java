package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

final class RemindTemplateDetailSecondMessageRunnable implements Runnable {

	final RemindTemplateDetail_ detail;

	private final Message message;

	RemindTemplateDetailSecondMessageRunnable(RemindTemplateDetail_ detail, Message message) {
		this.detail = detail;
		this.message = message;
	}

	/**
	 * Holds a message so the base handleCollect can be run later, for example when posted.
	 */
	@Override
	public final void run() {
		RemindTemplateDetail_.access$4200(detail, message);
	}
}
