/*
 * Forwards every click to HouseKeeperFragment_.onTabClick, in the same way as
 * HouseKeeperClickListener.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;

final class HouseKeeperViewClickListener implements
		 android.view.View.OnClickListener {
	final HouseKeeperFragment_ fragment;

	HouseKeeperViewClickListener(HouseKeeperFragment_ housekeeperfragment_) {
		this.fragment = housekeeperfragment_;
	}

	@Override
	public final void onClick(View view) {
		fragment.onTabClick(view);
	}
}
