package com.ralvano.lago.app.ui.lago;

final class LagoCreateStringTask extends org.a.a.b {

	final LagoCreate_ owner;

	private final String reason;

	/**
	 * token and title go to the superclass; reason is kept for cancelLago
	 */
	LagoCreateStringTask(LagoCreate_ owner, String token, String title, String reason) {
		super(token, title);
		this.owner = owner;
		this.reason = reason;
	}

	@Override
	public final void a() {
		// any Throwable from cancelLago goes to the default uncaught-exception handler instead of
		// propagating
		try {
			LagoCreate_.cancelLago(owner, reason);
		} catch (Throwable t) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			handler.uncaughtException(thread, t);
		}
	}

}
