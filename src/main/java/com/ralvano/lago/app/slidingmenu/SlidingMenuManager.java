/*
 * Wraps an activity's content view in a SlidingMenu with a separate menu view. The calls must come
 * in order: init creates the SlidingMenu, setMenuView hands it the menu, setContentView records
 * the content, and onPostCreate swaps the content for the SlidingMenu in the content's parent. The
 * menu's open state passes through the saved Bundle from onSaveInstanceState to the next
 * onPostCreate.
 */
package com.ralvano.lago.app.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把Activity的内容放进SlidingMenu：setContentView记下内容，setMenuView设置菜单，
 * onPostCreate时用SlidingMenu替换内容，并恢复菜单的打开状态
 */
public class SlidingMenuManager {

	/**
	 * Key for the open flag in the saved Bundle; onSaveInstanceState writes it and onPostCreate
	 * reads it.
	 */
	private static final String KEY_OPEN = "SlidingMenuManager.open";

	private final Activity activity;

	/**
	 * Null until init runs, so setMenuView, showMenu, showContent, onPostCreate,
	 * onSaveInstanceState and handleKeyUp all fail if they are called before init.
	 */
	private SlidingMenu slidingMenu;

	private View contentView;

	private View menuView;

	public SlidingMenuManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 创建SlidingMenu
	 */
	public void init() {
		slidingMenu = new SlidingMenu(activity);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * 记下Activity的内容View
	 * @param view 内容
	 */
	public void setContentView(View view) {
		contentView = view;
	}

	/**
	 * 设置菜单View
	 * @param view 菜单
	 */
	public void setMenuView(View view) {
		menuView = view;
		// Uses slidingMenu at once, so init must already have run.
		slidingMenu.setMenu(view);
	}

	/**
	 * 在菜单View里查找
	 * @param id View id
	 * @return 找到的View，没有菜单或找不到时为null
	 */
	public View findViewById(int id) {
		return menuView == null ? null : menuView.findViewById(id);
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	/**
	 * 用SlidingMenu替换Activity的内容，恢复菜单的打开状态
	 * @param savedInstanceState 保存的状态
	 */
	public void onPostCreate(Bundle savedInstanceState) {
		if (contentView == null || menuView == null) {
			throw new IllegalStateException("setContentView和setMenuView都要在onCreate中调用");
		}
		// contentView must already sit in a parent ViewGroup, or contentParent is null and
		// removeView fails; the layout params are read before removal so the SlidingMenu takes the
		// content's place with the same layout.
		ViewGroup contentParent = (ViewGroup) contentView.getParent();
		ViewGroup.LayoutParams params = contentView.getLayoutParams();
		// The content is detached first so that it has no parent when it is handed to the
		// SlidingMenu.
		contentParent.removeView(contentView);
		slidingMenu.setContent(contentView);
		contentParent.addView(slidingMenu, params);
		// getBoolean gives false when the key is missing, so a first start, or a Bundle without
		// the key, leaves the menu closed.
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
			slidingMenu.showMenu(false);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	/**
	 * 菜单打开时返回键关闭菜单
	 * @param keyCode 按键
	 * @return 是否已处理
	 */
	public boolean handleKeyUp(int keyCode) {
		// Returning true consumes Back only while the menu is open; false leaves the key to the
		// caller's normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
