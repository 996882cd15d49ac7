/*
 * Scroll listener for LagoChoicenessFragment that first forwards every scroll event to the
 * fragment's list widget. It then starts a mode 3 template load when the load-more footer is the
 * last visible row and the list tag reads 1.
 */
package com.ralvano.lago.app.ui.fragment;

import android.widget.AbsListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class LagoChoicenessScrollListener implements AbsListView.OnScrollListener{

    final LagoChoicenessFragment fragment;

    LagoChoicenessScrollListener(LagoChoicenessFragment lagochoicenessfragment) {
        fragment = lagochoicenessfragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        fragment.listView.onScroll(abslistview, i, j, k);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        fragment.listView.onScrollStateChanged(abslistview, i);
        if (!fragment.templates.isEmpty()) {
            boolean flag;
            int j;
            try{
            	 // A failed footer position lookup counts as not being at the bottom.
            	 flag = abslistview.getPositionForView(fragment.loadMoreFooter) == abslistview.getLastVisiblePosition();}catch(Exception exception){flag=false;}
            j = CommonUtils.objectToInt(fragment.listView.getTag());
            if (flag && j == 1) {
                // Tag 2 blocks repeat loads until the tag is set back to 1. The 0 passed to
                // setProgressVisibility is the value of View.VISIBLE.
                fragment.listView.setTag(Integer.valueOf(2));
                fragment.loadMoreFooter.setMessage(R.string.message_lago_system_message_loading);
                fragment.loadMoreFooter.setProgressVisibility(0);
                fragment.loadTemplates(3);
            }
        }
    }
}
