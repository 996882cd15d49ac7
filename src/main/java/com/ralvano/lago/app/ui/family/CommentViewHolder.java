/*
 * Caches the views of one comment row so CommentAdapter finds them once per inflated view and
 * reuses them when the row is recycled.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.RoundImageView;

public final class CommentViewHolder
{
	final CommentAdapter adapter;
	public CommentViewHolder(CommentAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView nameView;
	TextView timeView;
	RoundImageView avatarView;
	TextView contentView;
	ImageView voicePlayButton;
	/**
	 * Holds the local record path as its tag and is passed to VoicePlayListener as the voice view.
	 */
	ImageView playIcon;
	TextView voiceTimeView;
	FrameLayout voiceBackground;
	LinearLayout voiceContainer;
	ImageView voiceStatusView;
	NineImageView picturesView;
	Button replyButton;
	public ProgressBar uploadProgress;
	public ImageView uploadErrorView;
}
