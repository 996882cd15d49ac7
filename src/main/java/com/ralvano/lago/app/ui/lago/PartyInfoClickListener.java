/*
 * Opens the read-only profile of a comment's author when the avatar is tapped, using the value of
 * getUpdatedTime as the party id.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoSummary;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;

final class PartyInfoClickListener implements View.OnClickListener {
    final LagoDetailsAdapter owner;
    private final LagoSummary comment;

    PartyInfoClickListener(LagoDetailsAdapter owner, LagoSummary comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
	public final void onClick(View v) {

        // For system-message and secretary comments the listener returns before building an
        // intent, so their avatars open nothing.
        if( comment.getUpdatedTime() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value
                || comment.getUpdatedTime() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value)
            return ;
		Intent intent = new Intent(owner.context, PersonInforsNoEdit.class);
		intent.putExtra("partyId", comment.getUpdatedTime());
		owner.details.startActivity(intent);
		owner.details.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
