/*
 * Opens AlbumDetail for the tapped folder, passing its row index and the album screen's
 * currentCount.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.R;

final class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbum photoAlbum;

    PhotoAlbumItemClickListener(PhotoAlbum photoAlbum) {
        super();
        this.photoAlbum = photoAlbum;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Intent bigImgShowIntent = new Intent();
        bigImgShowIntent.setClass(photoAlbum, AlbumDetail.class);
        bigImgShowIntent.putExtra("position", index);
        bigImgShowIntent.putExtra("currentCount", photoAlbum.currentCount);
        // Request code 98 identifies this launch when PhotoAlbum receives the activity result.
        photoAlbum.startActivityForResult(bigImgShowIntent, 98);
        photoAlbum.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
