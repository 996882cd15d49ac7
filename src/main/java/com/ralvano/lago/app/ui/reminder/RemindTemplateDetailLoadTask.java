package com.ralvano.lago.app.ui.reminder;

final class RemindTemplateDetailLoadTask extends org.a.a.b {

	final RemindTemplateDetail_ detail;

	RemindTemplateDetailLoadTask(RemindTemplateDetail_ detail, String s,
			String s2) {
		super(s, s2);
		this.detail = detail;
	}

	/**
	 * Runs loadTemplate. Any throwable is handed to the default uncaught exception handler.
	 */
	@Override
	public final void a() {
		try {
			detail.loadTemplate();
		} catch (Throwable throwable) {
			java.lang.Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
