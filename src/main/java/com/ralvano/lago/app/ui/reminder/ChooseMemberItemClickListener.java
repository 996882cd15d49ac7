/*
 * Toggles a member row's checkbox on tap and flips the matching entry in the chooser's
 * checkedStates. It then refreshes the list so the row redraws.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.util.AppLogger;

final class ChooseMemberItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseMember chooser;

	ChooseMemberItemClickListener(ChooseMember chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChooseMemberViewHolder holder = (ChooseMemberViewHolder) view.getTag();
		try {
			holder.checkBox.toggle();
			if (chooser.checkedStates.get(position)) {
				chooser.checkedStates.put(position, false);
			} else {
				chooser.checkedStates.put(position, true);
			}
		} catch (Exception e) {
			// An exception is only logged, and the adapter is still notified afterwards, so the
			// list redraws even when the flip failed.
			AppLogger.error(ChooseMember.TAG, e.toString());
		}
		chooser.adapter.notifyDataSetChanged();

	}

}
