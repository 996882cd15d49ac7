/*
 * Opens the read-only person page for the comment's author, passing its party id as "partyId";
 * CommentAdapter gives this listener only to regular parties.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.ui.person.PersonInforsNoEdit;

final class OpenPersonListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	private final MoodInteract interact;
	OpenPersonListener(CommentAdapter adapter, MoodInteract interact)
	{
		this.adapter = adapter;
		this.interact = interact;
	}

	@Override
	public void onClick(View v)
	{
		Intent it = new Intent(adapter.context,
				PersonInforsNoEdit.class);
		it.putExtra("partyId", interact.getPartyId());
		// Started from the adapter's context, while the transition is applied to the details
		// activity.
		adapter.context.startActivity(it);
		adapter.details.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
