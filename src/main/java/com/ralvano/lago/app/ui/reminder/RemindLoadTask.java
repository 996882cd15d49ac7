/*
 * A BackgroundExecutor task, built with its two strings and zero delay, whose execute submits the
 * reminder through CreateRemind_.submitRemind.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

final class RemindLoadTask extends BackgroundExecutor.Task {
	final CreateRemind_ activity;
	
	RemindLoadTask(final CreateRemind_ activity, final String url, final String comments) {
		super(url, 0L, comments);
		this.activity = activity;
	}

	@Override
	public final void execute() {
		try {
			CreateRemind_.submitRemind(activity);
		} catch (Throwable ex) {
			// Any Throwable from submitting is handed to the default uncaught-exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
		}
	}
}
