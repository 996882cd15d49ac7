/*
 * Popup action that reloads LagoChoicenessFragment's templates with mode 2, the same loadTemplates
 * entry the scroll listener calls with mode 3 for paging.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.widget.PopupActionListener;

final class LagoChoicenessRefreshListener implements PopupActionListener{

    final LagoChoicenessFragment fragment;

    LagoChoicenessRefreshListener(LagoChoicenessFragment lagochoicenessfragment) {
    	fragment = lagochoicenessfragment;
    }

    @Override
    public final void onAction() {
        fragment.loadTemplates(2);
    }
}
