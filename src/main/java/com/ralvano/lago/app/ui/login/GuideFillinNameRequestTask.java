package com.ralvano.lago.app.ui.login;

final class GuideFillinNameRequestTask extends org.a.a.b {
	final GuideFillinName_ activity;
	private final String text;

	GuideFillinNameRequestTask(final GuideFillinName_ guideFillinName, final String id, final String tag, final String text) {
		super(id, tag);
		activity = guideFillinName;
		this.text = text;
	}

	@Override
	public final void a() {
		// Any Throwable, errors included, goes to the process-wide default handler instead of
		// being dropped silently.
		try {
			activity.registerUser(text);
		} catch (Throwable ignored) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ignored);
		}
	}
}
