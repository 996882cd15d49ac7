package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class LagoChoicenessLoadTask extends BackgroundExecutor.Task {
    final LagoChoicenessFragment_ fragment;

    LagoChoicenessLoadTask(LagoChoicenessFragment_ lagochoicenessfragment_, String s, String s1) {
        super(s, 0L, s1);
        fragment = lagochoicenessfragment_;
    }

	@Override
	public void execute() {
		// Throwables, Errors included, go to the default uncaught-exception handler instead of
		// propagating out of execute().
		try {
			LagoChoicenessFragment_.callSuperFetchBoxes(fragment);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}
}
