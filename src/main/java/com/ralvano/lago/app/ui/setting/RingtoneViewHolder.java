/*
 * Holds a ringtone row's title and check box, reached through the row's tag by RingtoneAdapter and
 * the item click listener.
 */
package com.ralvano.lago.app.ui.setting;

import android.widget.CheckBox;
import android.widget.TextView;

final class RingtoneViewHolder {
    final RingtoneAdapter adapter;
    CheckBox checkBox;
    TextView titleView;

    RingtoneViewHolder(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }
}
