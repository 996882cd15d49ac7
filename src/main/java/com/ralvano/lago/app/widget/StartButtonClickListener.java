/*
 * Toggles the owner's menu on each click, using owner.menuOpen to choose between hideMenu and
 * showMenu.
 */
package com.ralvano.lago.app.widget;

import android.view.View;

/**
 * BottomView的开始按钮：打开或收起菜单
 */
final class StartButtonClickListener implements View.OnClickListener {

	final BottomView owner;

	StartButtonClickListener(BottomView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.menuOpen) {
			owner.hideMenu();
		} else {
			owner.showMenu();
		}
	}
}
