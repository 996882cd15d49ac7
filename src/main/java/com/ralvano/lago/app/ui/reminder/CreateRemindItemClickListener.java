package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.bean.PartyDetail;

final class CreateRemindItemClickListener implements AdapterView.OnItemClickListener
{
	CreateRemindItemClickListener(CreateRemind owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter must hold PartyDetail items, or this cast throws. The item's sync stamp and
		// row position are passed to the clock time editor.
		PartyDetail item = (PartyDetail)parent.getAdapter().getItem(position);
		CreateRemind.openClockEditor(this.owner, item.getSyncStamp(), position);
	}

	final CreateRemind owner;
}
