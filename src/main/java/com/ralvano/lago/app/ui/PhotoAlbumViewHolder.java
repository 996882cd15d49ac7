/*
 * Caches one album row's thumbnail, folder name and count views, so PhotoAlbumAdapter can rebind a
 * recycled row without repeated findViewById calls.
 */
package com.ralvano.lago.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for each album in Photo album.
 */
final class PhotoAlbumViewHolder {
    final PhotoAlbumAdapter adapter;
    ImageView photoView;
    TextView nameView;
    TextView countView;

    PhotoAlbumViewHolder(PhotoAlbumAdapter photoAlbumAdapter) {
        super();
        this.adapter = photoAlbumAdapter;
    }
}
