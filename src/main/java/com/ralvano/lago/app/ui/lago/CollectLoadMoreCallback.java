/*
 * Popup action that reloads the collect list with page mode 2, which CollectPageLoader runs as a
 * remote fetch that replaces the current list.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.widget.PopupActionListener;

final class CollectLoadMoreCallback implements PopupActionListener {
    final MyBoxCollect collect;

    CollectLoadMoreCallback(MyBoxCollect collect) {
        this.collect = collect;
    }

    @Override
    public final void onAction() {
        MyBoxCollect.callLoadData(collect, collect.loadHandler, 2);
    }
}
