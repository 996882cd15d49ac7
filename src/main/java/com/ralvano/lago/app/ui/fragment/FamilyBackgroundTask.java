/*
 * Wraps a call to FamilyFragment_.access$3800 with a type argument as a BackgroundExecutor task
 * with zero delay, so tasks sharing the same serial key run one after another.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class FamilyBackgroundTask extends BackgroundExecutor.Task {
	final FamilyFragment_ fragment;
	private final int type;

	FamilyBackgroundTask(FamilyFragment_ fragment, String id, String serial, int type) {
		super(id, 0L, serial);
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void execute() {
		try {
			FamilyFragment_.access$3800(fragment, type);
		} catch (Throwable t) {
			// Any throwable is handed to the default uncaught-exception handler rather than being
			// lost inside the executor.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
