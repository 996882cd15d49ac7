/*
 * Keeps a member row's checkbox, avatar and label views beside its member; the view fields stay
 * null until the caller assigns them.
 */
package com.ralvano.lago.app.ui.reminder;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.lago.app.widget.RoundImageView;

final class ChooseMemberViewHolder
{
	ChooseMemberViewHolder(ChooseMember member)
	{
		super();
		this.member = member;
	}

	CheckBox checkBox;
	final ChooseMember member;
	RoundImageView avatar;
	TextView label;
}
