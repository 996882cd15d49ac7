/*
 * Background task that keeps a load type and calls ReminderChoiceness_.runLoadData with it when
 * BackgroundExecutor runs the task. Any Throwable goes to the thread's default uncaught-exception
 * handler.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

final class ReminderChoicenessLoadTask extends BackgroundExecutor.Task {
    ReminderChoicenessLoadTask(ReminderChoiceness_ reminderchoiceness_, String str, String str1, int i) {
        // Zero delay, with the two strings passed through to the executor task.
        super(str, 0L, str1);
        choiceness = reminderchoiceness_;
        type = i;
    }

    @Override
    public final void execute() {
        try {
            ReminderChoiceness_.runLoadData(choiceness, type);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final ReminderChoiceness_ choiceness;
    private final int type;
}
