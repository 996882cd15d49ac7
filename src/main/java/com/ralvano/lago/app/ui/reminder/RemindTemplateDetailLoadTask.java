package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

final class RemindTemplateDetailLoadTask extends BackgroundExecutor.Task {

	final RemindTemplateDetail_ detail;

	RemindTemplateDetailLoadTask(RemindTemplateDetail_ detail, String s,
			String s2) {
		super(s, 0L, s2);
		this.detail = detail;
	}

	/**
	 * Runs the base cancelCollect. Any throwable is handed to the default uncaught exception handler.
	 */
	@Override
	public final void execute() {
		try {
			RemindTemplateDetail_.access$3900(detail);
		} catch (Throwable throwable) {
			java.lang.Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
