/*
 * Holds a Message and, when run, passes it to FamilyFragment_.access$3900, so the call can be
 * queued as a Runnable.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;

final class FamilyMessageRunnable implements Runnable {
	private final Message message;
	final FamilyFragment_ fragment;

	FamilyMessageRunnable(FamilyFragment_ fragment, Message message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public final void run() {
		FamilyFragment_.access$3900(fragment, message);
	}
}
