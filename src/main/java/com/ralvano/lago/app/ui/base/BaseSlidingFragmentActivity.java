/*
 * Adds a sliding menu to the fragment base activity by delegating to one SlidingMenuManager
 * created in onCreate. Content views, saved state, post-create and key-up events are all forwarded
 * to it. Because of this, attachToMenu, showMenu, showContent and getSlidingMenu work only after
 * onCreate has run.
 */
package com.ralvano.lago.app.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvano.lago.app.slidingmenu.SlidingMenu;
import com.ralvano.lago.app.slidingmenu.SlidingMenuManager;

public class BaseSlidingFragmentActivity extends BaseFragmentActivity {

	private SlidingMenuManager slidingMenuManager;

	public final void attachToMenu(View view) {
		this.slidingMenuManager.setMenuView(view);
	}

	public final SlidingMenu getSlidingMenu() {
		return this.slidingMenuManager.getSlidingMenu();
	}

	public final void showMenu() {
		this.slidingMenuManager.showMenu();
	}

	public final void showContent() {
		this.slidingMenuManager.showContent();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v != null)
			return v;
		return this.slidingMenuManager.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created after super.onCreate has applied the theme; every other method in this class
		// dereferences this manager.
		this.slidingMenuManager = new SlidingMenuManager(this);
		this.slidingMenuManager.init();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!this.slidingMenuManager.handleKeyUp(keyCode))
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				moveTaskToBack(true);
			}
		return (keyCode == KeyEvent.KEYCODE_MENU) ? super.onKeyUp(keyCode,
				event) : true;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.slidingMenuManager.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.slidingMenuManager.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int id) {
		// All three setContentView forms end in the two-argument one, so the manager always
		// receives the content view; -1 in the next form is MATCH_PARENT.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(-1, -1));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		this.slidingMenuManager.setContentView(v);
	}

}
