/*
 * Attached to the upload-error icon. Opens CommentSendFaild with the comment, its list position
 * and entry_type 1, using request code 0xd.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.bean.LagoSummary;

final class ResendCommentListener implements View.OnClickListener {
    final LagoDetailsAdapter owner;
    private final LagoSummary comment;
    private final int position;

    ResendCommentListener(LagoDetailsAdapter owner, LagoSummary comment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.position = position;
    }

    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.details, CommentSendFaild.class);
		intent.putExtra("interact",
		        comment);
		intent.putExtra("position", position);
		intent.putExtra("entry_type", 1);
		// 0xd equals 13, the code RetryCommentListener uses.
		owner.details.startActivityForResult(intent, 0xd);
	}
}
