/*
 * Stores an activity, a Message and a String so that run() can later pass them to
 * GuideFillinName_.access$4300 on whichever thread executes it.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Message;

final class ShowMessageRunnable implements Runnable {
	final GuideFillinName_ activity;
	private final Message message;
	private final String text;

	ShowMessageRunnable(final GuideFillinName_ activity, final Message message, final String text) {
		this.activity = activity;
		this.message = message;
		this.text = text;
	}

	@Override
	public final void run() {
		GuideFillinName_.access$4300(activity, message, text);
	}
}
