/*
 * Pauses the shared image loader while the list flings and resumes it when scrolling stops. It
 * then starts loading more comments when the footer is the last visible row.
 */
package com.ralvano.lago.app.ui.lago;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.util.CommonUtils;

final class LagoScrollListener implements OnScrollListener {

	final LagoDetails details;

	LagoScrollListener(final LagoDetails details) {
		this.details = details;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// 快速滑动时暂停图片加载
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			ImageLoader.getInstance().pause();
			break;
		// Touch scrolling leaves the loader in whatever state it was already in.
		default:
			break;
		}
		// 滑动到表尾更新数据
		if (!details.interacts.isEmpty()) {
			boolean scrollEnd = false;
			try {
				// Any failure while locating the footer counts as not having reached the end.
				scrollEnd = view.getPositionForView(details.footerView) == view.getLastVisiblePosition();
			} catch (Exception e) {
				scrollEnd = false;
			}
			int status = CommonUtils.objectToInt(details.detailListView
					.getTag());
			// The list's tag works as a load flag: only 1 allows a load. Setting it to 2 first
			// keeps later scroll events from starting another mode 3 load.
			if (scrollEnd && status == 1) {
				details.detailListView.setTag(2);
				details.footerView.showLoading();
				details.loadComments(3,details.lagoEventIds);
			}
		}
	}
}
