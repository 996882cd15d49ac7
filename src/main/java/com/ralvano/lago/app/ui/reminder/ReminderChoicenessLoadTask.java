package com.ralvano.lago.app.ui.reminder;

final class ReminderChoicenessLoadTask extends org.a.a.b {
    ReminderChoicenessLoadTask(ReminderChoiceness_ reminderchoiceness_, String str, String str1, int i) {
        super(str, str1);
        choiceness = reminderchoiceness_;
        type = i;
    }

    @Override
    public final void a() {
        try {
            ReminderChoiceness_.access$3800(choiceness, type);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final ReminderChoiceness_ choiceness;
    private final int type;
}
