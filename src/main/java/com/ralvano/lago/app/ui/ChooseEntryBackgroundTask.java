package com.ralvano.lago.app.ui;

final class ChooseEntryBackgroundTask extends org.a.a.b {

    ChooseEntryBackgroundTask(ChooseEntry_ entry, String name,
            String channelId) {
        super(name, channelId);
        this.entry = entry;
    }

    /**
     * Runs login; any Throwable is passed to the default uncaught exception handler instead of
     * being thrown from a().
     */
    @Override
    public final void a() {
        try {
            entry.login();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    final ChooseEntry_ entry;

}
