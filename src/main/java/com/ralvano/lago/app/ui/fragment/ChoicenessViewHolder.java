/*
 * Caches one template row's title, content and add views so recycled rows skip the lookups.
 */
package com.ralvano.lago.app.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ChoicenessViewHolder {
    TextView titleView;
    TextView contentView;
    ImageView addView;
    final ChoicenessAdapter adapter;

    ChoicenessViewHolder(ChoicenessAdapter adapter) {
        this.adapter = adapter;
    }
}
