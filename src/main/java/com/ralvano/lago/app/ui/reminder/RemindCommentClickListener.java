/*
 * The header's comment button opens ContentEntry for a result with an empty MediaGroup and the
 * remind-comment entry type. It uses request code 1, the same as ReplyClickListener, which differs
 * only by its entry type and a name extra.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.ui.ContentEntry;

final class RemindCommentClickListener implements View.OnClickListener {

    final ReminderDetailAdapter adapter;

    RemindCommentClickListener(ReminderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.reminderDetail, ContentEntry.class);
        MediaGroup content = new MediaGroup();
        intent.putExtra("complexContent", content);
        intent.putExtra("entryType", LagoSource.FROM_REMIND_COMMENT.code);// remind comment
        adapter.reminderDetail.startActivityForResult(intent, 1);
        // Called right after startActivityForResult so the slide animation applies to this
        // transition.
        adapter.reminderDetail.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
