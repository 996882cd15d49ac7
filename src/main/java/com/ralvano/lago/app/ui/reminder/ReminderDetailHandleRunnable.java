/*
 * Runnable that keeps one Message from construction and passes it to
 * ReminderDetail_.runHandleToggleResult; the handler runs on whatever thread runs this, such as a
 * Handler's thread.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

/**
 * Hands the message to the base handleToggleResult when run.
 */
final class ReminderDetailHandleRunnable implements Runnable {
    final ReminderDetail_ detail;
    private final Message message;

    ReminderDetailHandleRunnable(ReminderDetail_ _detail, Message _message) {
        this.detail = _detail;
        this.message = _message;
    }

    @Override
    public void run() {
        ReminderDetail_.runHandleToggleResult(detail, message);
    }
}
