/*
 * Keeps the child views of one member row so FamilyMemberListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.widget.RoundImageView;

final class FamilyMemberViewHolder {
	TextView nameText;
	TextView identityText;
	TextView remarkText;
	RoundImageView avatarImage;
	TextView addButton;
	LinearLayout contentLayout;
	final FamilyMemberListAdapter adapter;

	FamilyMemberViewHolder(FamilyMemberListAdapter adapter) {
		this.adapter = adapter;
	}
}
