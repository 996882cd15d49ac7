/*
 * Broadcast receiver that reloads the owner's items with mode 2 on the cycle refresh action; any
 * other or blank action is ignored.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.lago.app.util.CommonUtils;

final class LagoCycleRefreshReceiver extends BroadcastReceiver {

    final LagoCycleEvent owner;

    LagoCycleRefreshReceiver(LagoCycleEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The blank check comes first, so equals is never called on a null action.
        if (!CommonUtils.isBlank(action)) {
            if (action.equals("com.ralvano.lago.app.action.LAGO_CYCLE_REFRESH_ACTION")) {
                owner.loadItems(2);
            }
        }
    }
}
