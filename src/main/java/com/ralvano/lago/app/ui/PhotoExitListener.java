/*
 * Finishes the whole image pager activity when any page's PhotoView reports an exit.
 */
package com.ralvano.lago.app.ui;

import com.ralvano.lago.app.pageindicator.OnExitListener;

final class PhotoExitListener implements OnExitListener {
	final ImagePagerAdapter adapter;

	PhotoExitListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onExit() {
		this.adapter.activity.finish();
	}
}
