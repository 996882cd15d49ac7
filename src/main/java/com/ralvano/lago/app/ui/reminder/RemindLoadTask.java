package com.ralvano.lago.app.ui.reminder;

final class RemindLoadTask extends org.a.a.b {
	final CreateRemind_ activity;
	
	RemindLoadTask(final CreateRemind_ activity, final String url, final String comments) {
		super(url, comments);
		this.activity = activity;
	}

	@Override
	public final void a() {
		try {
			CreateRemind_.submitRemind(activity);
		} catch (Throwable ex) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
		}
	}
}
