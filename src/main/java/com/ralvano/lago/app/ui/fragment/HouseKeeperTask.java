/*
 * A BackgroundExecutor task with zero delay that calls HouseKeeperFragment_.access$3800; tasks
 * that share the serial key run one after another.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class HouseKeeperTask extends BackgroundExecutor.Task {
	final HouseKeeperFragment_ fragment;

	HouseKeeperTask(HouseKeeperFragment_ fragment, String id, String serial) {
		super(id, 0L, serial);
		this.fragment = fragment;
	}

	@Override
	public final void execute() {
		try {
			HouseKeeperFragment_.access$3800(fragment);
		} catch (Throwable t) {
			// Throwables go to the default uncaught-exception handler rather than vanishing inside
			// the executor.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
