/*
 * Captures an activity, a Message, an int and a String so that a later run() can pass all four to
 * GuideFillinName_.access$4100, on whichever thread executes it.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Message;

final class DispatchMessageRunnable implements Runnable {
	final GuideFillinName_ activity;
	private final Message message;
	private final int what;
	private final String text;

	DispatchMessageRunnable(final GuideFillinName_ activity, final Message message, final int what,
			final String text) {
		this.activity = activity;
		this.message = message;
		this.what = what;
		this.text = text;
	}

	@Override
	public final void run() {
		GuideFillinName_.access$4100(activity, message, what, text);
	}
}
