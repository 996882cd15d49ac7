/*
 * Scroll listener for the reminder detail list that pauses the shared ImageLoader during flings
 * and resumes it when idle. It also loads the next page of interactions when a scroll state change
 * finds the footer as the last visible row. The list view's tag gates paging: 1 allows a load, and
 * 2 blocks repeats while it stays set.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class ReminderDetailScrollListener implements android.widget.AbsListView.OnScrollListener {

    ReminderDetailScrollListener(ReminderDetail reminderdetail) {
        detail = reminderdetail;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is idle and 2 is fling; touch scrolling (1) leaves the loader as it is.
        switch (i) {
        default:
            break;

        case 0:
            ImageLoader.getInstance().resume();
            break;

        case 2:
            ImageLoader.getInstance().pause();
            break;
        }
        // Paging never starts while there are no interactions.
        if (!detail.interacts.isEmpty()) {
            boolean flag = false;
            boolean flag1;
            int j;
            int k;
            try {
                // The state parameter i is reused for the footer's position; if the lookup throws,
                // flag stays false and no load starts.
                i = abslistview.getPositionForView(detail.footerView);
                j = abslistview.getLastVisiblePosition();
                if (i == j)
                    flag = true;
            }
            catch (Exception exception) { }
            k = CommonUtils.objectToInt(detail.listView.getTag());
            // For example, footer at position 12, last visible position 12 and tag 1 start a load;
            // a tag of 2 at those positions does not.
            if (flag && k == 1)
                flag1 = true;
            else
                flag1 = false;
            if (flag1) {
                // The tag becomes 2 before loadInteracts, so later scroll stops cannot start a
                // second load.
                detail.listView.setTag(Integer.valueOf(2));
                detail.footerMoreText.setText(R.string.message_lago_system_message_loading);
                detail.footerProgress.setVisibility(View.VISIBLE);
                detail.loadInteracts(3);
            }
        }
    }

    final ReminderDetail detail;
}
