package com.ralvano.lago.app.ui;

import org.androidannotations.api.BackgroundExecutor;

final class ChooseEntryBackgroundTask extends BackgroundExecutor.Task {

    ChooseEntryBackgroundTask(ChooseEntry_ entry, String name,
            String channelId) {
        super(name, 0L, channelId);
        this.entry = entry;
    }

    /**
     * Runs login; any Throwable is passed to the default uncaught exception handler instead of
     * being thrown from execute().
     */
    @Override
    public final void execute() {
        try {
            ChooseEntry_.callSuperLogin(entry);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    final ChooseEntry_ entry;

}
