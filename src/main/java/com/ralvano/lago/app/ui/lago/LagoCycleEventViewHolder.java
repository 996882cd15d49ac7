/*
 * Holds the five text views of one event row, together with the LagoCycleEventAdapter it belongs
 * to.
 */
package com.ralvano.lago.app.ui.lago;

import android.widget.TextView;

final class LagoCycleEventViewHolder {

    TextView countView;
    TextView timeView;
    TextView statusView;
    TextView unreadView;
    TextView promptView;

    final LagoCycleEventAdapter adapter;

    LagoCycleEventViewHolder(LagoCycleEventAdapter adapter) {
        this.adapter = adapter;
    }
}
