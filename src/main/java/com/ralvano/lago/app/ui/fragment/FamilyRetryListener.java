/*
 * Retry action for a popup on the family screen: it refreshes the family and then calls loadData
 * with mode 2.
 */
package com.ralvano.lago.app.ui.fragment;

import com.ralvano.lago.app.widget.PopupActionListener;

final class FamilyRetryListener implements PopupActionListener {
	final FamilyFragment fragment;

	FamilyRetryListener(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		fragment.refreshFamily();
		fragment.loadData(2);
	}
}
