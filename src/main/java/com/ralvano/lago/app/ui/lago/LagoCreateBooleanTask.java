package com.ralvano.lago.app.ui.lago;

final class LagoCreateBooleanTask extends org.a.a.b {

	final LagoCreate_ owner;

	private final boolean flag;

	/**
	 * token and title go to the superclass; flag is kept for submitLago
	 */
	LagoCreateBooleanTask(LagoCreate_ owner, String token, String title, boolean flag) {
		super(token, title);
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final void a() {
		// any Throwable from submitLago goes to the default uncaught-exception handler instead of
		// propagating
		try {
			LagoCreate_.submitLago(owner, flag);
		} catch (Throwable t) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			handler.uncaughtException(thread, t);
		}
	}

}
