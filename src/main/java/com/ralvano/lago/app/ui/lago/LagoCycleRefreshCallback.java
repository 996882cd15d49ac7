/*
 * When the popup action fires, reloads the owner's items with mode 2, the same mode the refresh
 * broadcast uses.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.widget.PopupActionListener;

final class LagoCycleRefreshCallback implements PopupActionListener {

    final LagoCycleEvent owner;

    LagoCycleRefreshCallback(LagoCycleEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        owner.loadItems(2);
    }

}
