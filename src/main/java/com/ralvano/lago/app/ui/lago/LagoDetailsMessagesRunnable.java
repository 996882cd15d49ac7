/*
 * Wraps three Messages in one Runnable and delivers them together, in first, second, third order,
 * to LagoDetails_.callSuperHandleMessages when run.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Message;

final class LagoDetailsMessagesRunnable implements Runnable {
    final LagoDetails_ host;
    private final Message first;
    private final Message second;
    private final Message third;

    LagoDetailsMessagesRunnable(LagoDetails_ host, Message first, Message second, Message third) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        LagoDetails_.callSuperHandleMessages(host, first, second, third);
    }

}
