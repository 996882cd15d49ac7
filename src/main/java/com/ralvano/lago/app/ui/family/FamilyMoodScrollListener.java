/*
 * Scroll listener for the mood's comment list. It pauses image loading during a fling (state 2)
 * and resumes it when the list is idle (state 0). When the footer is the last visible row and the
 * tag is load-more state 1, it starts the next page of comments in mode 3.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class FamilyMoodScrollListener implements AbsListView.OnScrollListener {
	final FamilyMoodDetails moodPage;

	FamilyMoodScrollListener(FamilyMoodDetails moodPage) {
		this.moodPage = moodPage;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView,
			int scrollState) {
		switch (scrollState) {
		case 0:
			ImageLoader.getInstance().resume();
			break;
		case 2:
			ImageLoader.getInstance().pause();
			break;
		}

		if (!moodPage.comments.isEmpty()) {
			boolean isScrollAtBottom = false;
			// Any exception from the footer lookup is ignored, and the list then counts as not at
			// the bottom.
			try {
				isScrollAtBottom = absListView.getPositionForView(moodPage.footerView) == absListView
						.getLastVisiblePosition();
			} catch (Exception ex) {
			}

			int loadMoreStatus = CommonUtils
					.objectToInt(moodPage.commentListView
							.getTag());

			// Setting state 2 before loading stops further scroll events from starting a second
			// load until the handler sets the tag again.
			if (isScrollAtBottom && loadMoreStatus == 1) {
				moodPage.commentListView.setTag(Integer.valueOf(2));
				moodPage.loadMoreText
						.setText(R.string.message_lago_system_message_loading);
				moodPage.loadMoreProgress.setVisibility(View.VISIBLE);
				moodPage.loadComments(moodPage.handler, 3);
			}
		}
	}
}
