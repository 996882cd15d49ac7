/*
 * Runnable that passes a what code and a Message to the template fragment's superclass
 * handleResult, in (what, message) order, the reverse of ButoMessageRunnable.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;

final class DingdongMessageRunnable implements Runnable {
    final DingdongChoicenessFragment_ fragment;
    private final int what;
    private final Message message;

    DingdongMessageRunnable(DingdongChoicenessFragment_ fragment, int
            what, Message message) {
        this.fragment = fragment;
        this.what = what;
        this.message = message;
    }

    @Override
    public void run() {
        // 调用父类的实现，避免再次进入生成类的调度
        DingdongChoicenessFragment_.callSuperHandleResult(fragment, this.what, this.message);
    }
}
