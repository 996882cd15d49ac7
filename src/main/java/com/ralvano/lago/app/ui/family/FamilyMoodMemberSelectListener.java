/*
 * Receives the index tapped in a nine-image grid and opens the image pager on the list given at
 * construction, starting at that index.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

import java.util.List;

final class FamilyMoodMemberSelectListener implements NineImageIndexListener {
	final FamilyMoodDetails moodPage;
	private final List members;

	FamilyMoodMemberSelectListener(FamilyMoodDetails moodPage, List members) {
		this.moodPage = moodPage;
		this.members = members;
	}

	@Override
	public final void onIndexClick(int index) {
		CommonUtils.openImagePager(moodPage, this.members,
				index);
	}
}
