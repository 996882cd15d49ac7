package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

/**
 * Hands the message and its comment id to the base handleSendResult when run.
 */
final class ReminderDetailDelayedRunnable implements Runnable {

    final ReminderDetail_ detail;
    private final Message message;
    private final long time;

    ReminderDetailDelayedRunnable(ReminderDetail_ detail, Message message, long time) {
        this.detail = detail;
        this.message = message;
        this.time = time;
    }

    @Override
    public void run() {
        ReminderDetail_.runHandleSendResult(detail, message, time);
    }
}
