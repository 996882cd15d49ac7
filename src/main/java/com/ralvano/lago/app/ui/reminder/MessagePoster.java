/*
 * A Runnable that keeps one Message and, when run, passes it with the activity to the static
 * CreateRemind_.handleMessage.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

final class MessagePoster implements Runnable {
	final CreateRemind_ activity;
	private final Message message;
	
	MessagePoster(final CreateRemind_ activity, final Message message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
		CreateRemind_.handleMessage(activity, message);
	}
}
