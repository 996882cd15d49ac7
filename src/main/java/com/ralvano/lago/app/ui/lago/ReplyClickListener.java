/*
 * Opens the content-entry screen to reply to one comment, passing an empty MediaGroup, the reply
 * entry type and the comment's title as the name.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.ui.ContentEntry;

final class ReplyClickListener implements View.OnClickListener {
    final LagoDetailsAdapter owner;
    private final LagoSummary comment;

    ReplyClickListener(LagoDetailsAdapter owner, LagoSummary comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
	public final void onClick(View v) {

        Intent intent = new Intent(owner.details, ContentEntry.class);

        intent.putExtra("complexContent", new MediaGroup());
        intent.putExtra("entryType",
                        LagoSource.FROM_REPLY.code);

        intent.putExtra("name", comment.getTitle());

        // Shares request code 9 with CommentClickListener; only the entryType and name extras
        // differ between the two.
        owner.details.startActivityForResult(intent, 9);

        owner.details.overridePendingTransition(R.anim.push_left_in,
                                                R.anim.push_left_out);
    }
}
