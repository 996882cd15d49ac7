/*
 * Forwards scroll events to the fragment's list view and starts a load-more with type 3 once the
 * footer is the last visible item.
 */
package com.ralvano.lago.app.ui.fragment;

import android.widget.AbsListView;

import com.ralvano.lago.app.util.CommonUtils;

/**
 * listView滑动监听事件回调
 * <p/>
 * 滑动到底部时加载更多
 */
final class ChoicenessScrollListener implements AbsListView.OnScrollListener {
    final DingdongChoicenessFragment fragment;

    ChoicenessScrollListener(DingdongChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
        fragment.listView.onScroll(view, firstVisibleItem,
                visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean reach = false;
        // The list view's own handling runs first, on every state change, before the load-more
        // check.
        fragment.listView.onScrollStateChanged(view, scrollState);
        if (!fragment.items.isEmpty()) {
            //判断底部布局是否是最后一个可见条目，出错时视为未到达
            try {
                // An unattached footer yields INVALID_POSITION and does not match. For example, a
                // footer at position 21 with last visible position 21 counts as reached.
                if (view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition()) {
                    reach = true;
                }
            } catch (Exception e) {
            }
            int tag = CommonUtils.objectToInt(fragment.listView.getTag
                    ());
            //判断view是否滑动到最后
            if (reach && tag == 1) {
                fragment.listView.setTag
                        (2);
                //显示加载中
                fragment.footerView.showLoading();
                fragment.loadData(3);
            }
        }
    }
}
