/*
 * Removes the entry at one fixed row position from the active reminder list, saves the shortened
 * list back and redraws the clock list.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.enums.ActiveState;

import java.util.List;

final class RemoveItemListener implements View.OnClickListener {
	final RemindClockAdapter owner;
	private final int position;
	
	RemoveItemListener(final RemindClockAdapter owner, final int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(final View view) {
		List<PartyDetail> reminderList = owner.owner.reminder.getReminderList(ActiveState.ACTIVE.value);
		// The index is fixed when the listener is built, so it must still be in range here;
		// List.remove throws otherwise.
		reminderList.remove(position);
		
		owner.owner.reminder.saveReminderList(reminderList);
		owner.owner.refreshClockList();
	}
}
