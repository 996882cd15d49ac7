/*
 * Holds a Message and, when run, passes it together with the fragment to
 * HouseKeeperFragment_.access$3900, so the call can be queued as a Runnable.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;

final class HouseKeeperMessageRunnable implements Runnable {
    private final Message message;
    final HouseKeeperFragment_ fragment;

    HouseKeeperMessageRunnable(HouseKeeperFragment_ fragment, Message message)
    {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run()
    {
        HouseKeeperFragment_.access$3900(fragment, message);
    }
}
