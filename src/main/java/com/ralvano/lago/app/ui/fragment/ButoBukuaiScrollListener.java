/*
 * Scroll listener for ButoBukuaiFragment's list. It pauses image loading while the list flings and
 * resumes it when scrolling stops. On every scroll-state change it then checks whether the footer
 * is the last visible row, and if the list tag reads 1 it starts a mode 3 page load.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.CommonUtils;

final class ButoBukuaiScrollListener implements AbsListView.OnScrollListener {

    final ButoBukuaiFragment fragment;

    ButoBukuaiScrollListener(ButoBukuaiFragment butobukuaifragment) {
        this.fragment = butobukuaifragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            ImageLoader.getInstance().resume();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            ImageLoader.getInstance().pause();
            break;
        // Touch scrolling leaves the loader paused or running, as the last fling or idle event set
        // it.
        default:
            break;
        }
        if (!fragment.items.isEmpty()) {
            boolean flag;
            int j;
            // Any exception from the position lookup counts as the footer not being visible.
            try{flag = abslistview.getPositionForView(fragment.footerView) == abslistview.getLastVisiblePosition();}
            catch (Exception e) {
            	flag=false;
            }
            j = CommonUtils.objectToInt(fragment.listView.getTag());
            if (flag && j == 1) {
            	// Setting the tag to 2 before loading stops later scroll events from starting a
            	// second page load until the tag goes back to 1.
            	fragment.listView.setTag(Integer.valueOf(2));
                fragment.footerMoreView.setText(R.string.message_lago_system_message_loading);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadData(3);
            }
        }
    }
}
