/*
 * Attached to the upload progress bar. Opens CommentSendFaild with the comment, its list position
 * and entry_type 1. It builds the same intent and request code 13 as ResendCommentListener, so the
 * two requests are identical.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.bean.LagoSummary;

final class RetryCommentListener implements View.OnClickListener {
    final LagoDetailsAdapter owner;
    private final LagoSummary comment;
    private final int position;

    RetryCommentListener(LagoDetailsAdapter owner, LagoSummary comment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.position = position;
    }

    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.details,
				CommentSendFaild.class);
		intent.putExtra("interact", comment);
		intent.putExtra("position", position);
		intent.putExtra("entry_type", 1);
		owner.details.startActivityForResult(intent, 13);
	}
}
