/*
 * Runnable that passes a Message and its what code to the fragment's superclass handleResult, in
 * (message, what) order, which is the reverse of DingdongMessageRunnable.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;

final class ButoMessageRunnable implements Runnable {
    final ButoBukuaiFragment_ fragment;
    private final Message message;
    private final int what;

    ButoMessageRunnable(ButoBukuaiFragment_ fragment, Message
            message, int what) {
        this.fragment = fragment;
        this.message = message;
        this.what = what;
    }

    @Override
    public void run() {
        // 调用父类的实现，避免再次进入生成类的调度
        ButoBukuaiFragment_.callSuperHandleResult(fragment, this.message, this.what);
    }
}
