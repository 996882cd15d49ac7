/*
 * Runnable that holds one Message. When run, it passes the owner and that message to the
 * submit-message handler, so the handling can be deferred.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Message;

final class LagoCreateMessageRunnable implements Runnable {

	final LagoCreate_ owner;

	private final Message message;

	LagoCreateMessageRunnable(LagoCreate_ owner, Message message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		LagoCreate_.callSuperHandleSubmitMessage(owner, message);
	}

}
