/*
 * Popup action that reloads the template list with type 2, the same type ButoRefreshListener uses,
 * rather than the 3 used for load-more.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.widget.PopupActionListener;

final class ChoicenessRefreshListener implements PopupActionListener {
    final DingdongChoicenessFragment fragment;

    ChoicenessRefreshListener(DingdongChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.loadData(2);

    }
}
