/*
 * Holds one menu item's position. A click hides the owner's menu first, then passes the position
 * to the listener when one was given.
 */
package com.ralvano.lago.app.widget;

import android.view.View;

/**
 * BottomView菜单项：收起菜单，再把序号交给监听
 */
final class MenuItemClickListener implements View.OnClickListener {

	final BottomView owner;
	private final PopupItemListener listener;
	private final int position;

	MenuItemClickListener(BottomView owner, PopupItemListener listener, View item, int position) {
		this.owner = owner;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.hideMenu();
		if (listener != null) {
			listener.onItemSelected(position);
		}
	}
}
