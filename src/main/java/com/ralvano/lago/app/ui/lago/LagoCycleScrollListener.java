/*
 * Passes scroll events on to the owner's list view and, when the footer is the last visible row,
 * starts loading the next page. The list view's tag acts as a load state: 1 allows a load, and 2
 * marks one under way.
 */
package com.ralvano.lago.app.ui.lago;

import android.widget.AbsListView;

import com.ralvano.lago.app.util.CommonUtils;

final class LagoCycleScrollListener implements AbsListView.OnScrollListener {

    final LagoCycleEvent owner;

    LagoCycleScrollListener(LagoCycleEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        owner.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.listView.onScrollStateChanged(view, scrollState);
        if (owner.items.isEmpty())
            return;
        boolean scrollEnd = false;
        // Any exception while finding the footer counts as not at the end.
        try {
            scrollEnd = view.getPositionForView(owner.footerView) == view
                    .getLastVisiblePosition();
        } catch (Exception e) {
            scrollEnd = false;
        }
        int st = CommonUtils.objectToInt(owner.listView.getTag());
        if (scrollEnd && st == 1) {
            // Setting tag 2 before loadItems(3) stops later scroll events from starting a second
            // load.
            owner.listView.setTag(2);
            owner.footerView.showLoading();
            owner.loadItems(3);
        }
    }

}
