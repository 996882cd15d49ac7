package com.ralvano.lago.app.ui.fragment;

final class FamilyBackgroundTask extends org.a.a.b {
	final FamilyFragment_ fragment;
	private final int type;

	FamilyBackgroundTask(FamilyFragment_ fragment, String id, String serial, int type) {
		super(id, serial);
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void a() {
		// Any Throwable is handed to the default uncaught exception handler rather than dropped on
		// the task's thread.
		try {
			FamilyFragment_.access$3800(fragment, type);
		} catch (Throwable t) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
