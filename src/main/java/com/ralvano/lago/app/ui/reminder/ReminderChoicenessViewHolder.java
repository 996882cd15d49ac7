package com.ralvano.lago.app.ui.reminder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one template row's title, content and add views, found once when the row is inflated
 * and kept as the row's tag.
 */
final class ReminderChoicenessViewHolder {

    ReminderChoicenessViewHolder(ReminderChoicenessAdapter reminderchoicenessadapter) {
        adapter = reminderchoicenessadapter;
    }

    ImageView addView;
    TextView contentView;
    final ReminderChoicenessAdapter adapter;
    TextView titleView;
}
