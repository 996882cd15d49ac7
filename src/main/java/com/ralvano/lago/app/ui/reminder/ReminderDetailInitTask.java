/*
 * BackgroundExecutor task whose execute calls ReminderDetail_.runDoDelete; apart from that call it
 * has the same shape as RefreshTask.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base doDelete through ReminderDetail_.runDoDelete.
 */
final class ReminderDetailInitTask extends BackgroundExecutor.Task {

    final ReminderDetail_ detail;

    ReminderDetailInitTask(ReminderDetail_ _detail, String s, String s1) {
        // The first string is the task id and the second its serial; the delay is zero.
        super(s, 0L, s1);
        this.detail = _detail;
    }
    
    @Override
    public final void execute() {
        try {
            ReminderDetail_.runDoDelete(detail);
            return;
        } catch (Throwable throwable) {
            // The throwable goes to the default uncaught-exception handler instead of being lost
            // inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }
}
