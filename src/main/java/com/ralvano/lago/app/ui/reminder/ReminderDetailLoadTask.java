/*
 * BackgroundExecutor task that calls ReminderDetail_.runLoadInteracts with the int captured at
 * construction and reports any throwable to the default handler.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base loadInteracts for one action through ReminderDetail_.runLoadInteracts.
 */
final class ReminderDetailLoadTask extends BackgroundExecutor.Task {

    final ReminderDetail_ detail;
    /**
     * Passed unchanged as runLoadInteracts' int argument.
     */
    private final int position;

    ReminderDetailLoadTask(ReminderDetail_ _detail, String s, String s1, int position) {
        // The first string is the task id and the second its serial; the delay is zero.
        super(s, 0L, s1);
        this.detail = _detail;
        this.position = position;
    }

    @Override
    public final void execute() {
        try {
            ReminderDetail_.runLoadInteracts(detail, position);
            return;
        } catch (Throwable throwable) {
            // The throwable goes to the default uncaught-exception handler instead of being lost
            // inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }

}
