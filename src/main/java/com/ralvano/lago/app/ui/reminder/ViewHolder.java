/*
 * Caches the views of one comment row. ReminderDetailAdapter fills the fields once, when it
 * inflates the row, stores the holder as the row's tag and reads it back for recycled rows. The
 * row listeners get their play icon and read-mark views from these fields.
 */
package com.ralvano.lago.app.ui.reminder;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.RoundImageView;

final class ViewHolder {

    RoundImageView avatar;
    ImageView voiceIcon;
    TextView identity;
    ImageView playIcon;
    TextView time;
    TextView content;
    TextView recordTime;
    FrameLayout voiceBg;
    LinearLayout voiceLayout;
    ImageView voiceReadStatus;
    NineImageView pictures;
    Button replyButton;
    public ProgressBar uploadingProgress;
    public ImageView uploadingError;

    final ReminderDetailAdapter adapter;

    ViewHolder(ReminderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
