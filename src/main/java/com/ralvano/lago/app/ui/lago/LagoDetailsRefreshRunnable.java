/*
 * Wraps one Message as a Runnable, so it can be posted and later handed to
 * LagoDetails_.callSuperHandleRefresh when run.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Message;

final class LagoDetailsRefreshRunnable implements Runnable {
    final LagoDetails_ host;
    private final Message message;

    LagoDetailsRefreshRunnable(LagoDetails_ host, Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        LagoDetails_.callSuperHandleRefresh(this.host, message);
    }

}
