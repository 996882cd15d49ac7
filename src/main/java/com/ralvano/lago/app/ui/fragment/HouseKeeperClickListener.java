/*
 * Forwards every click to HouseKeeperFragment_.onTabClick, so the fragment chooses the action from
 * the view.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;

final class HouseKeeperClickListener implements View.OnClickListener {
	final HouseKeeperFragment_ fragment;

	HouseKeeperClickListener(HouseKeeperFragment_ housekeeperfragment_) {
		this.fragment = housekeeperfragment_;
	}

	@Override
	public final void onClick(View view) {
		fragment.onTabClick(view);
	}
}
