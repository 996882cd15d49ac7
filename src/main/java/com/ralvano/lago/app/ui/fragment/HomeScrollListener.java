/*
 * Passes scroll events on to the fragment's list view and drives paging. The list view's tag holds
 * a load state. When scrolling changes state, the list is not empty, the footer is the last
 * visible row and the state is 1, the state becomes 2, the footer shows a loading message and
 * loadData(3) is called. State 2 blocks further loads until other code sets the tag back.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class HomeScrollListener implements AbsListView.OnScrollListener {

    final FamilyFragment fragment;

    HomeScrollListener(FamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwarding keeps the list view's own scroll handling working, because this listener
        // takes the list's scroll callbacks.
        fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.listView.onScrollStateChanged(view, scrollState);
        // An empty list never pages, even though the footer may be visible.
        if (fragment.items.isEmpty()) {
            return;
        }
        boolean scrollEnd = false;
        // Any exception while locating the footer leaves scrollEnd false, so no page is requested.
        try {
            if (view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
        }
        int state = CommonUtils.objectToInt(fragment.listView.getTag());
        // load the next page once the footer is reached and the list is ready for more
        if (scrollEnd && state == 1) {
            // Setting state 2 before loading stops repeated scroll-state events from starting a
            // second load of the same page.
            fragment.listView.setTag(2);
            fragment.footerText.setText(R.string.message_lago_system_message_loading);
            fragment.footerProgress.setVisibility(View.VISIBLE);
            fragment.loadData(3);
        }

    }
}
