/*
 * Background task that calls RemindTemplateDetail_.access$4000 on the held screen when
 * BackgroundExecutor runs it. Any Throwable it raises is handed to the thread's default
 * uncaught-exception handler.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

final class RemindTemplateDetailUpdateTask extends BackgroundExecutor.Task {

    RemindTemplateDetailUpdateTask(RemindTemplateDetail_ detail0, String str, String str2) {
        // Zero delay; the first and last strings are passed through unchanged to the executor
        // task.
        super(str, 0L, str2);
        detail = detail0;
    }

    @Override
    public final void execute() {
        try {
            RemindTemplateDetail_.access$4000(detail);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final RemindTemplateDetail_ detail;
}
