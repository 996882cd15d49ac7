/*
 * A BackgroundExecutor task that, when the executor runs it, calls GuideFillinName_.access$4000
 * with the type, ResultDetail and extra string captured at construction.
 */
package com.ralvano.lago.app.ui.login;

import org.androidannotations.api.BackgroundExecutor;

import com.ralvano.lago.app.bean.ResultDetail;

final class GuideFillinNameLoginTask extends BackgroundExecutor.Task {
	final GuideFillinName_ activity;
	private final int type;
	private final ResultDetail bean;
	private final String extra;

	GuideFillinNameLoginTask(final GuideFillinName_ activity, final String id, final String tag, final int type, final ResultDetail bean,
			final String extra) {
		// Zero delay, so the task can run as soon as it is queued under the given id and tag.
		super(id, 0L, tag);
		this.activity = activity;
		this.type = type;
		this.bean = bean;
		this.extra = extra;
	}

	@Override
	public final void execute() {
		try {
			GuideFillinName_.access$4000(activity, type, bean, extra);
		} catch (Throwable ignored) {
			// Any throwable is passed to the default uncaught-exception handler instead of being
			// dropped inside the executor.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ignored);
		}
	}
}
