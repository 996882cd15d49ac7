package com.ralvano.lago.app.ui.reminder;

/**
 * Runs detail.initData.
 */
final class ReminderDetailInitTask extends org.a.a.b {

    final ReminderDetail_ detail;

    ReminderDetailInitTask(ReminderDetail_ _detail, String s, String s1) {
        super(s, s1);
        this.detail = _detail;
    }
    
    @Override
    public final void a() {
        // Any throwable goes to the default uncaught handler instead of leaving a().
        try {
            detail.initData();
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }
}
