/*
 * Background task that loads one page of templates for LagoChoicenessFragment_. It calls
 * callSuperLoadTemplates with the page given at construction, under the id and serial passed to
 * BackgroundExecutor, with zero delay.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class LagoChoicenessPageTask extends BackgroundExecutor.Task {
    private final int page;
    final LagoChoicenessFragment_ fragment;

    LagoChoicenessPageTask(LagoChoicenessFragment_ lagochoicenessfragment_, String s, String s1, int i) {
        super(s, 0L, s1);
        fragment = lagochoicenessfragment_;
        page = i;
    }

	@Override
	public void execute() {
		try {
			LagoChoicenessFragment_.callSuperLoadTemplates(fragment, page);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}
}
