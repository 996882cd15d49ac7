package com.ralvano.lago.app.ui.fragment;

final class HouseKeeperTask extends org.a.a.b {
	final HouseKeeperFragment_ fragment;

	HouseKeeperTask(HouseKeeperFragment_ fragment, String id, String serial) {
		super(id, serial);
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		// Any Throwable is handed to the default uncaught exception handler rather than lost on
		// the task's thread.
		try {
			HouseKeeperFragment_.access$3800(fragment);
		} catch (Throwable t) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
