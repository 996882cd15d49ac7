package com.ralvano.lago.app.ui;

import android.os.Message;

/**
 * Holds a Message and hands it to the parent's handleMessage only when this runnable is run.
 */
final class ChooseEntryMessageRunnable implements Runnable {
    final ChooseEntry_ entry;
    private final Message message;

    ChooseEntryMessageRunnable(ChooseEntry_ entry, Message message) {
        this.entry = entry;
        this.message = message;
    }

    @Override
    public final void run() {
        ChooseEntry_.callSuperHandleMessage(entry, message);
    }
}
