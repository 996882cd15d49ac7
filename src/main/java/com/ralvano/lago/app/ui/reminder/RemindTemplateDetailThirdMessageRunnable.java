package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

final class RemindTemplateDetailThirdMessageRunnable implements Runnable {

	final RemindTemplateDetail_ detail;

	private final Message message;

	RemindTemplateDetailThirdMessageRunnable(RemindTemplateDetail_ detail, Message message) {
		this.detail = detail;
		this.message = message;
	}

	/**
	 * Holds a message so the base handleMessage can be run later, for example when posted.
	 */
	@Override
	public final void run() {
		RemindTemplateDetail_.access$4300(detail, message);
	}
}
