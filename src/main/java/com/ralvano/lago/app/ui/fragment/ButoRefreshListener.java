/*
 * Pull-to-refresh callback that reloads the header first, then reloads data with type 2, the same
 * type ChoicenessRefreshListener passes.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.widget.sticky.LoadMoreListener;

final class ButoRefreshListener implements LoadMoreListener {
    final ButoBukuaiFragment fragment;

    ButoRefreshListener(ButoBukuaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadHeader();
        fragment.loadData(2);
    }
}
