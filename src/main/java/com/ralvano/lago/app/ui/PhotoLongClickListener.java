/*
 * On a long press of a page image, opens PhotoDeal for a result with request code 1. It returns
 * false, so the long click is reported as not consumed.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.view.View;

final class PhotoLongClickListener implements View.OnLongClickListener {
	final ImagePagerAdapter adapter;

	PhotoLongClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		Intent intent = new Intent(adapter.activity, PhotoDeal.class);
		adapter.activity.startActivityForResult(intent, 1);
		return false;
	}
}
