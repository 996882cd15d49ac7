/*
 * Does the same as ResendCommentListener but is bound to the upload spinner: tapping a pending
 * comment opens CommentSendFaild with the interact, its position and entry_type 0 under request
 * code 11.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.ui.lago.CommentSendFaild;

final class RetryCommentListener implements View.OnClickListener
{
	final CommentAdapter adapter;

	private final MoodInteract interact;

	private final int position;

	RetryCommentListener(CommentAdapter adapter, MoodInteract interact,
			int position)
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
