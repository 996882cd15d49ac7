/*
 * Closes the photo album screen when the attached view is clicked, without setting a result or
 * doing anything else.
 */
package com.ralvano.lago.app.ui;

import android.view.View;

final class PhotoAlbumCloseListener implements View.OnClickListener {
    final PhotoAlbum photoAlbum;

    PhotoAlbumCloseListener(PhotoAlbum photoAlbum) {
        super();
        this.photoAlbum = photoAlbum;
    }

    @Override
    public final void onClick(View v) {
        photoAlbum.finish();
    }

}
