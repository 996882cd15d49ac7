/*
 * Runs the lago load for one event id on the androidannotations BackgroundExecutor through
 * LagoDetails_.callSuperLoad. s is the task id and s1 the serial, with no delay. Any throwable is
 * handed to the default uncaught-exception handler.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.BackgroundExecutor;

final class LagoDetailsLoadTask extends BackgroundExecutor.Task {
    final LagoDetails_ host;
    private final long eventId;

    LagoDetailsLoadTask(LagoDetails_ host, String s, String s1, long eventId) {
        super(s, 0L, s1);
        this.host = host;
        this.eventId = eventId;
    }

    @Override
    public final void execute() {
        try {
            LagoDetails_.callSuperLoad(this.host, eventId);
        }
        catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
