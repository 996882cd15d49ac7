package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

final class MyCollectRemindLoadTask extends BackgroundExecutor.Task {

	final MyCollectRemind_ collectRemind;

	private final int position;

	MyCollectRemindLoadTask(MyCollectRemind_ collectRemind, String s, String s2,
			int position) {
		super(s, 0L, s2);
		this.collectRemind = collectRemind;
		this.position = position;
	}

	/**
	 * Runs the base loadData for the stored position. Any throwable is handed to the default uncaught
	 * exception handler.
	 */
	@Override
	public final void execute() {
		try {
			MyCollectRemind_.runLoadData(collectRemind, position);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}
}
