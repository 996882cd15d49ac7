/*
 * Click handler whose reported index depends on the image count: exactly four images give index 2,
 * and any other count gives 3. The list size is read at click time, so changes made to that list
 * after construction change the result.
 */
package com.ralvano.lago.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

final class NineImageCountClick implements OnClickListener {
	final NineImageView view;
	private final List images;
	private final NineImageIndexListener listener;

	NineImageCountClick(NineImageView nineImageView, List images,
			NineImageIndexListener listener) {
		this.view = nineImageView;
		this.images = images;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {

		if (images.size() == 4) {
			listener.onIndexClick(2);
		} else {
			listener.onIndexClick(3);
		}
	}
}
