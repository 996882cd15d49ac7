/*
 * Each onRefresh reloads the mood's comments in mode 2, reporting to the page's handler.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.widget.sticky.LoadMoreListener;

final class FamilyMoodLoadMoreListener implements LoadMoreListener {
	final FamilyMoodDetails moodPage;

	FamilyMoodLoadMoreListener(FamilyMoodDetails moodPage) {
		this.moodPage = moodPage;
	}

	@Override
	public final void onRefresh() {
		moodPage.loadComments(moodPage.handler, 2);
	}
}
