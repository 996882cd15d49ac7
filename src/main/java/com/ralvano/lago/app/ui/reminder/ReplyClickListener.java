/*
 * The reply button opens ContentEntry for a result with an empty MediaGroup, the reply entry type
 * and the author's name.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.enums.LagoSource;
import com.ralvano.lago.app.ui.ContentEntry;

final class ReplyClickListener implements View.OnClickListener {

    final ReminderDetailAdapter adapter;
    private final RemindInteract interact;

    ReplyClickListener(ReminderDetailAdapter adaptor, RemindInteract remindInteract) {
        this.adapter = adaptor;
        this.interact = remindInteract;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.reminderDetail, ContentEntry.class);
        intent.putExtra("complexContent", new MediaGroup());
        intent.putExtra("entryType", LagoSource.FROM_REPLY.code);// from comment reply
        // The name is sent even when the row shows the author's remark instead.
        intent.putExtra("name", interact.getName());
        // Request code 1 is shared with RemindCommentClickListener; the entry type is what tells
        // the two apart.
        adapter.reminderDetail.startActivityForResult(intent, 1);
        adapter.reminderDetail.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
