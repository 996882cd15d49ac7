/*
 * A background task that passes its captured text to GuideFillinName_.access$4400 when the
 * executor runs it, with no delay; any throwable goes to the default uncaught-exception handler.
 */
package com.ralvano.lago.app.ui.login;

import org.androidannotations.api.BackgroundExecutor;

final class GuideFillinNameRequestTask extends BackgroundExecutor.Task {
	final GuideFillinName_ activity;
	private final String text;

	GuideFillinNameRequestTask(final GuideFillinName_ guideFillinName, final String id, final String tag, final String text) {
		super(id, 0L, tag);
		activity = guideFillinName;
		this.text = text;
	}

	@Override
	public final void execute() {
		try {
			GuideFillinName_.access$4400(activity, text);
		} catch (Throwable ignored) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ignored);
		}
	}
}
