/*
 * Background task that, when BackgroundExecutor runs it, calls RemindTemplateDetail_.access$3800
 * on the held screen. Any Throwable is passed to the thread's default uncaught-exception handler
 * instead of being lost.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

final class RemindTemplateDetailTask extends BackgroundExecutor.Task {

    RemindTemplateDetailTask(RemindTemplateDetail_ detail0, String str, String str2) {
        // The two strings go to the executor task with a delay of 0, so it runs as soon as it is
        // scheduled.
        super(str, 0L, str2);
        detail = detail0;
    }

    @Override
    public final void execute() {
        try {
            RemindTemplateDetail_.access$3800(detail);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final RemindTemplateDetail_ detail;
}
