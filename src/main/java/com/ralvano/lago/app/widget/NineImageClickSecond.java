/*
 * Click handler that ignores the clicked view and reports the fixed index 0 to the index listener
 * given at construction.
 */
package com.ralvano.lago.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class NineImageClickSecond implements OnClickListener {
	final NineImageView view;
	private final NineImageIndexListener listener;

	NineImageClickSecond(NineImageView nineImageView, NineImageIndexListener listener) {
		this.view = nineImageView;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onIndexClick(0);
	}
}
