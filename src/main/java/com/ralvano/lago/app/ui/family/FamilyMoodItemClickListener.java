/*
 * Item-click listener for the mood page's list. It tests for a click on the footer past the first
 * row, but takes no action in any case.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;
import android.widget.AdapterView;

final class FamilyMoodItemClickListener implements
		AdapterView.OnItemClickListener {
	final FamilyMoodDetails moodPage;

	FamilyMoodItemClickListener(FamilyMoodDetails moodPage) {
		this.moodPage = moodPage;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		if (position != 0) {
			if (view == moodPage.footerView) {
				// do nothing
			}
		}
	}
}
