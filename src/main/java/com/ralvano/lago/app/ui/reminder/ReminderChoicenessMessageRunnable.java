/*
 * Runnable that delivers a stored what code and Message to ReminderChoiceness_.runOnDataLoaded, so
 * a load result can be run on whichever thread executes it.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Message;

final class ReminderChoicenessMessageRunnable implements Runnable {
    /**
     * Holds what and the message until run passes them to runOnDataLoaded.
     */
    ReminderChoicenessMessageRunnable(ReminderChoiceness_ reminderchoiceness_, int i, Message message) {
        choiceness = reminderchoiceness_;
        what = i;
        this.message = message;
    }

    @Override
    public final void run() {
        ReminderChoiceness_.runOnDataLoaded(choiceness, what, message);
    }

    final ReminderChoiceness_ choiceness;
    private final Message message;
    private final int what;
}
