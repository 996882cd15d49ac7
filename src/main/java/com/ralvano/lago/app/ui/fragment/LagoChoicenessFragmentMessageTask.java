/*
 * Wraps one Message for LagoChoicenessFragment_. When run, it hands the message to the static
 * callSuperHandleLoadResult and does nothing else.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;

final class LagoChoicenessFragmentMessageTask implements Runnable {
    final LagoChoicenessFragment_ fragment;
    private final Message message;

    LagoChoicenessFragmentMessageTask(LagoChoicenessFragment_ lagochoicenessfragment_, Message message1) {
        fragment = lagochoicenessfragment_;
        message = message1;
    }

    @Override
    public final void run() {
        LagoChoicenessFragment_.callSuperHandleLoadResult(fragment, message);
    }
}
