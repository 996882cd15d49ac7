/*
 * Holds a Message and, when run, hands it with the owner to the static callSuperOnLoadResult, so
 * result handling can be scheduled as a Runnable.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Message;

final class LagoCycleEventMessageRunnable implements Runnable {

    final LagoCycleEvent_ owner;
    private final Message message;

    LagoCycleEventMessageRunnable(LagoCycleEvent_ owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        LagoCycleEvent_.callSuperOnLoadResult(owner, message);
    }

}
