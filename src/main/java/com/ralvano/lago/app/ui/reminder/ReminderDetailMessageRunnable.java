/*
 * Runnable that keeps one Message from construction and passes it to
 * ReminderDetail_.runHandleDeleteResult on whatever thread runs it.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

/**
 * Hands the message to the base handleDeleteResult when run.
 */
final class ReminderDetailMessageRunnable implements Runnable {

    final ReminderDetail_ detail;
    private final Message message;

    ReminderDetailMessageRunnable(ReminderDetail_ reminderDetail, Message msg) {
        detail = reminderDetail;
        message = msg;
    }

    @Override
    public void run() {
        ReminderDetail_.runHandleDeleteResult(detail, message);
    }
}
