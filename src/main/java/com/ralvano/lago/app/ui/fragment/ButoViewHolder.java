/*
 * Caches one feedback row's child views so getView looks them up only when the row is first
 * inflated.
 */
package com.ralvano.lago.app.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.widget.RoundImageView;

final class ButoViewHolder {
    TextView timeView;
    RoundImageView headView;
    TextView contentView;
    TextView identityView;
    Button replyButton;
    ProgressBar uploadingProgress;
    ImageView uploadingErrorView;
    /**
     * Back-reference to the adapter; the holder itself lives in the row view's tag.
     */
    final ButoBukuaiAdapter adapter;

    ButoViewHolder(ButoBukuaiAdapter adapter) {
        this.adapter = adapter;
    }
}
