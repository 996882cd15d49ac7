/*
 * Forwards scroll events to the fragment's list view and starts loading the next page when the
 * footer becomes the last visible row. The list's tag works as a load flag: only 1 allows a load,
 * and the tag is set to 2 before loadData runs with mode 3, so further scroll events cannot start
 * a second load.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.lago.app.R;

final class KeeperServiceScrollListener implements android.widget.AbsListView.OnScrollListener {
    final KeeperServiceFragment fragment;

    KeeperServiceScrollListener(KeeperServiceFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        fragment.listView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        fragment.listView.onScrollStateChanged(view, scrollState);
        // With no items there is nothing to page, so the footer check is skipped.
        if (fragment.items.isEmpty())
        {
            return;
        }
        boolean atFooter = false;
        try {
        	// Any exception from this lookup leaves atFooter false, so no load starts.
        	atFooter = (view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition());
		} catch (Exception e) {
		}
        		
        int tag = com.ralvano.lago.app.util.CommonUtils.objectToInt(fragment.listView.getTag());
        if (atFooter && tag == 1)
        {
            fragment.listView.setTag(Integer.valueOf(2));
            fragment.footerMoreText.setText(R.string.message_lago_system_message_loading);
            fragment.footerProgress.setVisibility(View.VISIBLE);
            fragment.loadData(fragment.handler, 3);
        }
    }
}
