/*
 * Retry action for a popup on the service screen: it reloads data through the fragment's handler
 * with mode 2.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.widget.PopupActionListener;

final class KeeperServiceRetryListener implements PopupActionListener {
    final KeeperServiceFragment fragment;

    KeeperServiceRetryListener(KeeperServiceFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    public final void onAction()
    {
    	fragment.loadData(fragment.handler, 2);
    }
}
