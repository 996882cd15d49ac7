/*
 * Hides the owner's menu on a touch-down on the mask, and consumes every touch event so none reach
 * the views below.
 */
package com.ralvano.lago.app.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点到菜单外的遮罩时收起BottomView的菜单
 */
final class MaskTouchListener implements View.OnTouchListener {

	final BottomView owner;

	MaskTouchListener(BottomView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.hideMenu();
		}
		return true;
	}
}
