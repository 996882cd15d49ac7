/*
 * Scroll listener for the collect list that forwards every event to the pull-to-refresh view. It
 * starts the next page when scrolling stops with the footer as the last visible row.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class CollectScrollListener implements AbsListView.OnScrollListener {
    final MyBoxCollect collect;

    CollectScrollListener(MyBoxCollect collect) {
        this.collect = collect;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        collect.listView.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        collect.listView.onScrollStateChanged(view, scrollState);

        // An empty list has nothing to page past, so no load starts.
        if (collect.boxes.isEmpty()) {
            return;
        }

        boolean dataLoaded = false;
        // Any exception from the position lookup leaves dataLoaded false, so no load starts.
        try {
            // check whether the footer is the last visible item.
            if (view.getPositionForView(collect.footerView) == view
                    .getLastVisiblePosition()) {
                dataLoaded = true;
            }
        } catch (Exception e) {
        }

        int lvDataState = CommonUtils.objectToInt(collect.listView.getTag());
        // Only tag 1 starts a load. Setting the tag to 2 first keeps repeated scroll events from
        // requesting mode 3 again until the handler resets it.
        if (dataLoaded && lvDataState == 1) {
            collect.listView.setTag(2);
            collect.footerText
                    .setText(R.string.message_lago_system_message_loading);
            collect.footerProgress.setVisibility(View.VISIBLE);
            MyBoxCollect.callLoadData(collect, collect.loadHandler, 3);
        }
    }
}
