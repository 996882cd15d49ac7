package com.ralvano.lago.app.ui.login;

import com.ralvano.lago.app.bean.ResultDetail;

final class GuideFillinNameLoginTask extends org.a.a.b {
	final GuideFillinName_ activity;
	private final int type;
	private final ResultDetail bean;
	private final String extra;

	GuideFillinNameLoginTask(final GuideFillinName_ activity, final String id, final String tag, final int type, final ResultDetail bean,
			final String extra) {
		super(id, tag);
		this.activity = activity;
		this.type = type;
		this.bean = bean;
		this.extra = extra;
	}

	@Override
	public final void a() {
		try {
			activity.respondToInvitation(type, bean, extra);
		} catch (Throwable ignored) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ignored);
		}
	}
}
