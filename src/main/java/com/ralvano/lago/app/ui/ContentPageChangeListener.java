/*
 * Records which emoji page the user has swiped to, so the emoji click handler can turn a position
 * within a page into an index across all emojis.
 */
package com.ralvano.lago.app.ui;

import android.support.v4.view.ViewPager;

final class ContentPageChangeListener implements ViewPager.OnPageChangeListener {
	final ContentEntry activity;

	ContentPageChangeListener(ContentEntry entry) {
		activity = entry;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int index) {
		activity.facePageIndex = index;
	}
}
