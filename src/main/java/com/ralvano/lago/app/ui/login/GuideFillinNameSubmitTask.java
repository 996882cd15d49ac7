package com.ralvano.lago.app.ui.login;

final class GuideFillinNameSubmitTask extends org.a.a.b {
	final GuideFillinName_ activity;
	private final String text;

	GuideFillinNameSubmitTask(final GuideFillinName_ activity2, final String id, final String tag, final String text) {
		super(id, tag);
		this.activity = activity2;
		this.text = text;
	}

	@Override
	public final void a() {
		// Any Throwable, errors included, goes to the process-wide default handler instead of
		// being dropped silently.
		try {
			activity.createVisitorAccount(text);
		} catch (Throwable ignored) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ignored);
		}
	}
}
