package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

/**
 * Hands the action and its message to the base handleLoadResult when run.
 */
final class ReminderDetailPositionRunnable implements Runnable {

    final ReminderDetail_ detail;
    private final int position;
    private final Message message;

    ReminderDetailPositionRunnable(ReminderDetail_ detail, int position, Message message) {
        this.detail = detail;
        this.position = position;
        this.message = message;
    }

    @Override
    public void run() {
        ReminderDetail_.runHandleLoadResult(detail, position, message);
    }
}
