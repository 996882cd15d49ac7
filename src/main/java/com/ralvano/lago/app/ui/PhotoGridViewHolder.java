/*
 * Caches a grid cell's image view in the view's tag so recycled cells skip the lookup.
 */
package com.ralvano.lago.app.ui;

import android.widget.ImageView;

final class PhotoGridViewHolder {
	final PhotoGridAdapter adapter;
	ImageView imageView;

	PhotoGridViewHolder(PhotoGridAdapter adapterRef) {
		adapter = adapterRef;
	}
}
