/*
 * Wraps one Message for LagoChoicenessFragment_. When this Runnable runs, it passes the message to
 * the fragment's static callSuperOnBoxesFetched and adds no logic of its own.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;

final class LagoChoicenessFragmentMessageRelay implements Runnable {

    final LagoChoicenessFragment_ fragment;
    private final Message message;

    LagoChoicenessFragmentMessageRelay(LagoChoicenessFragment_ lagochoicenessfragment_, Message message1) {
        fragment = lagochoicenessfragment_;
        message = message1;
    }

    @Override
    public final void run() {
        LagoChoicenessFragment_.callSuperOnBoxesFetched(fragment, message);
    }
}
