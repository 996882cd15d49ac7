/*
 * From the header button, opens the compose screen for a new comment on the mood, with an empty
 * MediaGroup and the FROM_LAGO_COMMENT source.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.ui.ContentEntry;

final class LagoCommentListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	LagoCommentListener(CommentAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.details,
				ContentEntry.class);
		intent.putExtra("complexContent", new MediaGroup());
		intent.putExtra("entryType",
				LagoSource.FROM_LAGO_COMMENT.code);
		// Request code 9 returns the compose result to the details activity's onActivityResult;
		// the slide animation applies to this launch.
		adapter.details.startActivityForResult(intent, 9);
		adapter.details.overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}
}
