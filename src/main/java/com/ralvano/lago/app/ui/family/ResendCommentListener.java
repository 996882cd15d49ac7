/*
 * From a failed comment's error icon, opens CommentSendFaild with the interact, its list position
 * at bind time and entry_type 0. Request code 11 returns the result to the details activity.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.ui.lago.CommentSendFaild;

final class ResendCommentListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	private final MoodInteract interact;
	private final int position;
	ResendCommentListener(CommentAdapter adapter, MoodInteract interact, int position)
	{
		this.adapter = adapter;
		this.interact = interact;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(adapter.details,
				CommentSendFaild.class);
		i.putExtra("interact", interact);
		i.putExtra("position", position);
		i.putExtra("entry_type", 0);
		adapter.details.startActivityForResult(i, 11);
	}
}
