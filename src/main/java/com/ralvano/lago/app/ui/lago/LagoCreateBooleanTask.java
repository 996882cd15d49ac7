/*
 * Background task run by BackgroundExecutor with zero delay. It calls the owner's submit step with
 * the flag it was built with. Any Throwable goes to the default uncaught-exception handler, so a
 * failure on the worker thread is reported and not lost.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.BackgroundExecutor;

final class LagoCreateBooleanTask extends BackgroundExecutor.Task {

	final LagoCreate_ owner;

	private final boolean flag;

	LagoCreateBooleanTask(LagoCreate_ owner, String token, String title, boolean flag) {
		super(token, 0L, title);
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final void execute() {
		try {
			LagoCreate_.callSuperSubmitLago(owner, flag);
		} catch (Throwable t) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			handler.uncaughtException(thread, t);
		}
	}

}
