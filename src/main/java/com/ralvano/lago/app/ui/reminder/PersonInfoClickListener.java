/*
 * Opens the read-only profile screen of a comment's author, identified by party id, with a
 * slide-in transition. The adapter attaches it only to avatars of ordinary members.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;

final class PersonInfoClickListener implements View.OnClickListener {

    final ReminderDetailAdapter adapter;
    private final RemindInteract interact;

    PersonInfoClickListener(ReminderDetailAdapter adapter, RemindInteract interactt) {
        this.adapter = adapter;
        this.interact = interactt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.reminderDetail, PersonInforsNoEdit.class);
        intent.putExtra("partyId", interact.getPartyId());
        adapter.reminderDetail.startActivity(intent);
        // Calling this right after startActivity makes the push-left animations apply to this
        // transition.
        adapter.reminderDetail.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
