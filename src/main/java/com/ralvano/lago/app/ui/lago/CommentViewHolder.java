/*
 * Caches the child views of one comment row. LagoDetailsAdapter.getView looks them up once per
 * inflated row, then reuses them through the row's tag when the list recycles the row. The adapter
 * fills every field right after inflating.
 */
package com.ralvano.lago.app.ui.lago;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.RoundImageView;

final class CommentViewHolder {
	TextView identityView;
	TextView timeView;
	RoundImageView avatarView;
	TextView contentView;
	ImageView voicePlayView;
	ImageView voicePlayIcon;
	TextView recordTimeView;
	FrameLayout voiceBackground;
	LinearLayout voiceLayout;
	ImageView voiceReadStatus;
	NineImageView picturesView;
	Button replyButton;
	ProgressBar uploadProgress;
	ImageView uploadErrorIcon;
    final LagoDetailsAdapter owner;

    CommentViewHolder(LagoDetailsAdapter owner) {
        this.owner = owner;
    }

}
