package com.ralvano.lago.app.ui.reminder;

/**
 * Runs detail.refresh.
 */
final class RefreshTask extends org.a.a.b {

    final ReminderDetail_ detail;

    RefreshTask(ReminderDetail_ reminderDetail, String s, String s1) {
        super(s, s1);
        this.detail = reminderDetail;
    }

    @Override
    public final void a() {
        // Any throwable goes to the default uncaught handler instead of leaving a().
        try {
            detail.refresh();
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }
}
