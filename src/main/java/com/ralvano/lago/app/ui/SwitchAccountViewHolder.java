/*
 * Keeps one account row's round avatar, selection mark and name views together, so
 * SwitchAccountAdapter can rebind a recycled row without finding them again.
 */
package com.ralvano.lago.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.widget.RoundImageView;

/**
 * ViewHolder for switch household.
 */
final class SwitchAccountViewHolder {
    final SwitchAccountAdapter adapter;
    RoundImageView photoView;
    ImageView selectView;
    TextView nameView;

    SwitchAccountViewHolder(SwitchAccountAdapter switchAccountAdapter) {
        super();
        this.adapter = switchAccountAdapter;
    }
}
