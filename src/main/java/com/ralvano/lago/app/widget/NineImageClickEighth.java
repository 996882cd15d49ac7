/*
 * Click handler that ignores the clicked view and reports the fixed index 8 to the index listener
 * given at construction.
 */
package com.ralvano.lago.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class NineImageClickEighth implements OnClickListener {
	final NineImageView view;
	private final NineImageIndexListener listener;

	NineImageClickEighth(NineImageView nineImageView, NineImageIndexListener listener) {
		this.view = nineImageView;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onIndexClick(8);
	}
}
