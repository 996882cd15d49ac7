/*
 * A BackgroundExecutor task that calls into ReminderDetail_ when executed and passes any throwable
 * to the default uncaught-exception handler.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base doToggleStatus through ReminderDetail_.runDoToggleStatus.
 */
final class RefreshTask extends BackgroundExecutor.Task {

    final ReminderDetail_ detail;

    RefreshTask(ReminderDetail_ reminderDetail, String s, String s1) {
        // The first string is the task id and the second its serial; the delay is zero.
        super(s, 0L, s1);
        this.detail = reminderDetail;
    }

    @Override
    public final void execute() {
        try {
            ReminderDetail_.runDoToggleStatus(detail);
            return;
        } catch (Throwable throwable) {
            // Forwarding the throwable lets the process-wide handler see it instead of the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }
}
