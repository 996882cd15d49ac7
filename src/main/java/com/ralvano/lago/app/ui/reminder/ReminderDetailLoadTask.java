package com.ralvano.lago.app.ui.reminder;

/**
 * Runs detail.loadData for one position.
 */
final class ReminderDetailLoadTask extends org.a.a.b {

    final ReminderDetail_ detail;
    private final int position;

    ReminderDetailLoadTask(ReminderDetail_ _detail, String s, String s1, int position) {
        super(s, s1);
        this.detail = _detail;
        this.position = position;
    }

    @Override
    public final void a() {
        // Any throwable goes to the default uncaught handler instead of leaving a().
        try {
            detail.loadData(position);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }

}
