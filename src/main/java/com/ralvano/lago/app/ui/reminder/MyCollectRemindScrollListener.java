/*
 * Forwards scroll events to the list view and starts paging. When the footer is the last visible
 * row and the list's tag reads 1, the tag becomes 2, a loading footer is shown and loadData(3)
 * runs.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class MyCollectRemindScrollListener implements AbsListView.OnScrollListener {
	final MyCollectRemind collectRemind;

	MyCollectRemindScrollListener(MyCollectRemind remind) {
		collectRemind = remind;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		collectRemind.listView.onScroll(listView, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		collectRemind.listView.onScrollStateChanged(listView, scrollState);
		// Paging is skipped while nothing is loaded, though the scroll events above are still
		// forwarded.
		if (collectRemind.remindList.isEmpty())
			return;
		boolean scrollEnd = false;
		// Any exception from the footer lookup is ignored, which leaves scrollEnd false.
		try {
			if (listView.getPositionForView(collectRemind.footerView) == listView
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
		}
		int state = CommonUtils
				.objectToInt(collectRemind.listView.getTag());
		if (scrollEnd && state == 1) {
			// Setting the tag to 2 before loading makes later scroll-end events fail the state
			// check, so no second load starts.
			collectRemind.listView.setTag(2);
			collectRemind.footerText
					.setText(R.string.message_lago_system_message_loading);
			collectRemind.footerProgress.setVisibility(View.VISIBLE);
			collectRemind.loadData(3);
		}
	}
}
