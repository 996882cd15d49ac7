/*
 * Click handler whose reported index depends on the image count: exactly four images give index 3,
 * and any other count gives 4. The list size is read at click time, so changes made to that list
 * after construction change the result.
 */
package com.ralvano.lago.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

final class NineImageCountAltClick implements OnClickListener {
	final NineImageView view;
	private final List images;
	private final NineImageIndexListener listener;

	NineImageCountAltClick(NineImageView nineImageView, List images,
			NineImageIndexListener listener) {
		this.view = nineImageView;
		this.images = images;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {

		if (images.size() == 4) {
			listener.onIndexClick(3);
		} else {
			listener.onIndexClick(4);
		}
	}
}
