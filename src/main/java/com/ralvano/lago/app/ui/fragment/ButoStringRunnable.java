/*
 * Runnable that passes a head string and a background string to the fragment's superclass
 * setHeader. The constructor's head becomes first and background becomes second, keeping that
 * order.
 */
package com.ralvano.lago.app.ui.fragment;

final class ButoStringRunnable implements Runnable {
    final ButoBukuaiFragment_ fragment;
    private final String first;
    private final String second;

    ButoStringRunnable(ButoBukuaiFragment_ fragment, String head,
                       String background) {
        this.fragment = fragment;
        this.first = head;
        this.second = background;
    }

    @Override
    public void run() {
        ButoBukuaiFragment_.callSuperSetHeader(fragment, this.first, this.second);
    }
}
