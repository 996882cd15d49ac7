/*
 * Holds a grid row's photo and selection-marker views so that recycled rows skip findViewById.
 */
package com.ralvano.lago.app.ui;

import android.widget.ImageView;

final class AlbumDetailViewHolder {
	final AlbumDetailAdapter adapter;
	ImageView photoView;
	ImageView selectView;

	AlbumDetailViewHolder(AlbumDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
