package com.ralvano.lago.app.ui.housekeeper;

import android.os.Message;

/**
 * Runs the parent's handleMessage with the message captured at construction, on whichever thread runs
 * this task.
 */
final class ButobukuaiInputMessageTask implements Runnable {

    private final Message message;
    
    final ButobukuaiInput_ input;

    ButobukuaiInputMessageTask(ButobukuaiInput_ aInput, Message aMessage) {
        super();
        this.input = aInput;
        this.message = aMessage;
    }

    public final void run() {
        ButobukuaiInput_.callSuperHandleMessage(input, message);
    }

}
