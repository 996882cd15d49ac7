/*
 * Wraps one Message so it can be posted as a Runnable, delivering it to
 * LagoDetails_.callSuperHandleMessage when run.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Message;

final class LagoDetailsMessageRunnable implements Runnable {
    final LagoDetails_ host;
    private final Message message;

    LagoDetailsMessageRunnable(LagoDetails_ host, Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        LagoDetails_.callSuperHandleMessage(this.host, message);
    }

}
