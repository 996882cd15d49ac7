/*
 * Opens the compose screen as a reply to one comment, with an empty MediaGroup, the FROM_REPLY
 * source and request code 9, so the result returns to the details activity.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.ui.ContentEntry;

final class ReplyListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	private final MoodInteract interact;
	ReplyListener(CommentAdapter adapter, MoodInteract interact)
	{
		this.adapter = adapter;
		this.interact = interact;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.details,
				ContentEntry.class);
		intent.putExtra("complexContent", new MediaGroup());
		intent.putExtra("entryType",
				LagoSource.FROM_REPLY.code);
		// The name passed is always the description, even when the row's name view showed the
		// summary instead.
		intent.putExtra("name", interact.getDescription());
		adapter.details.startActivityForResult(intent, 9);
		adapter.details.overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}
}
