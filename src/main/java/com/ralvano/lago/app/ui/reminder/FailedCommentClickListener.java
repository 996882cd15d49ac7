/*
 * Opens the CommentSendFaild screen for a comment whose send failed, passing the comment, its row
 * position and entry type 2. The intent is the same one RetryCommentClickListener builds.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.ui.lago.CommentSendFaild;

final class FailedCommentClickListener implements View.OnClickListener {
	
	final ReminderDetailAdapter adapter;
	private final RemindInteract interact;
	private final int position;

	FailedCommentClickListener(ReminderDetailAdapter adapter, RemindInteract interact, int position) {
		this.adapter = adapter;
		this.interact = interact;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.reminderDetail, CommentSendFaild.class);
		intent.putExtra("interact", interact);
		intent.putExtra("position", position);
        intent.putExtra("entry_type", 2);
        // The result comes back to the detail activity's onActivityResult under request code 2,
        // the same code the retry listener uses.
        adapter.reminderDetail.startActivityForResult(intent, 2);
	}
}
