/*
 * Opens the content-entry screen for writing a new comment on the lago that LagoDetails shows,
 * with an empty MediaGroup and the lago-comment entry type.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.ui.ContentEntry;

final class CommentClickListener implements View.OnClickListener {
    final LagoDetailsAdapter owner;

    CommentClickListener(LagoDetailsAdapter owner) {
        this.owner = owner;
    }

    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.details,
				ContentEntry.class);

		intent.putExtra("complexContent", new MediaGroup());

		intent.putExtra("entryType",
				LagoSource.FROM_LAGO_COMMENT.code);

		// Request code 9 is also used by ReplyClickListener, so both results come back under the
		// same code.
		owner.details.startActivityForResult(intent, 9);

		owner.details.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
