/*
 * Background task run by BackgroundExecutor with zero delay. It calls the owner's cancel step with
 * the reason it was built with. Any Throwable goes to the default uncaught-exception handler, so a
 * failure on the worker thread is reported and not lost.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.BackgroundExecutor;

final class LagoCreateStringTask extends BackgroundExecutor.Task {

	final LagoCreate_ owner;

	private final String reason;

	LagoCreateStringTask(LagoCreate_ owner, String token, String title, String reason) {
		super(token, 0L, title);
		this.owner = owner;
		this.reason = reason;
	}

	@Override
	public final void execute() {
		try {
			LagoCreate_.callSuperCancelLago(owner, reason);
		} catch (Throwable t) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			handler.uncaughtException(thread, t);
		}
	}

}
