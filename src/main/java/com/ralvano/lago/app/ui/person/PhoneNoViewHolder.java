/*
 * Caches one phone row's number text and status icon so a recycled row skips view lookups.
 */
package com.ralvano.lago.app.ui.person;

import android.widget.ImageView;
import android.widget.TextView;

final class PhoneNoViewHolder {

    TextView mobileText;

    ImageView statusIcon;

    final PhoneNoHandler adapter;

    PhoneNoViewHolder(final PhoneNoHandler phoneNoHandler) {
        adapter = phoneNoHandler;
    }
}
