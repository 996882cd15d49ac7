/*
 * Scroll listener for the template list that forwards every scroll event to the list view. On a
 * state change it loads the next page when the footer is the last visible row. The list view's tag
 * works as a gate: value 1 allows a load, and setting it to 2 blocks repeats while it stays 2.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class ReminderChoicenessScrollListener implements android.widget.AbsListView.OnScrollListener {

    ReminderChoicenessScrollListener(ReminderChoiceness reminderchoiceness) {
        choiceness = reminderchoiceness;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        choiceness.listView.onScroll(abslistview, i, j, k);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // Forwarded first, so the list view's own handling runs whether or not a load starts.
        choiceness.listView.onScrollStateChanged(abslistview, i);
        // An empty list never starts paging.
        if (!choiceness.items.isEmpty()) {
            boolean flag = false;
            boolean flag1;
            int j;
            int k;
            try {
                // The state parameter i is reused for the footer's position, and if the lookup
                // throws, flag stays false and nothing loads.
                i = abslistview.getPositionForView(choiceness.footerView);
                j = abslistview.getLastVisiblePosition();
                if (i == j)
                    flag = true;
            }
            catch (Exception exception) { }
            k = CommonUtils.objectToInt(choiceness.listView.getTag());
            // For example, footer at position 20, last visible position 20 and tag 1 start a load,
            // while a tag of 2 at the same positions does not.
            if (flag && k == 1)
                flag1 = true;
            else
                flag1 = false;
            if (flag1) {
                // The tag is set to 2 before loadData so that further scroll stops cannot start a
                // second load.
                choiceness.listView.setTag(Integer.valueOf(2));
                choiceness.footerMoreText.setText(R.string.message_lago_system_message_loading);
                choiceness.footerProgress.setVisibility(View.VISIBLE);
                choiceness.loadData(3);
            }
        }
    }

    final ReminderChoiceness choiceness;
}
