/*
 * A background task that calls GuideFillinName_.access$4500 with its captured text once the
 * executor runs it, with zero delay; a throwable is reported to the default uncaught-exception
 * handler instead of escaping.
 */
package com.ralvano.lago.app.ui.login;

import org.androidannotations.api.BackgroundExecutor;

final class GuideFillinNameSubmitTask extends BackgroundExecutor.Task {
	final GuideFillinName_ activity;
	private final String text;

	GuideFillinNameSubmitTask(final GuideFillinName_ activity2, final String id, final String tag, final String text) {
		super(id, 0L, tag);
		this.activity = activity2;
		this.text = text;
	}

	@Override
	public final void execute() {
		try {
			GuideFillinName_.access$4500(activity, text);
		} catch (Throwable ignored) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ignored);
		}
	}
}
