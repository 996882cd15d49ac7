/*
 * Popup action listener that reloads the collected-reminder list by calling loadData with 2
 * whenever the popup's action fires.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.widget.PopupActionListener;

final class MyCollectRemindRetryListener implements PopupActionListener {

	final MyCollectRemind collectRemind;

	MyCollectRemindRetryListener(MyCollectRemind remind) {
		collectRemind = remind;
	}

	@Override
	public final void onAction() {
		collectRemind.loadData(2);
	}
}
