/*
 * Attached to a row's progress bar; opens CommentSendFaild with the comment, its position and
 * entry type 2. The intent is the same as FailedCommentClickListener's.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.ui.lago.CommentSendFaild;

final class RetryCommentClickListener implements View.OnClickListener {

    final ReminderDetailAdapter adapter;
    private final RemindInteract interact;
    private final int position;

    RetryCommentClickListener(ReminderDetailAdapter adapter, RemindInteract interact, int position) {
        this.adapter = adapter;
        this.interact = interact;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.reminderDetail, CommentSendFaild.class);
        intent.putExtra("interact", interact);
        intent.putExtra("position", position);
        intent.putExtra("entry_type", 2);
        // The result returns under request code 2, the same code the failed-send icon uses.
        adapter.reminderDetail.startActivityForResult(intent, 2);
    }
}
