package com.ralvano.lago.app.ui;

import android.view.View;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.R;

/**
 * Handles the album detail screen's back, complete and right buttons by view id. Any other id is
 * ignored.
 */
final class AlbumDetailClickListener implements View.OnClickListener {
	AlbumDetailClickListener(AlbumDetail albumDetail) {
		this.albumDetail = albumDetail;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.btn_back_btn:
			this.albumDetail.finish();
			break;
		case R.id.album_complete:
			this.albumDetail.returnSelectedPictures();
			break;
		case R.id.btn_right_btn:
			// Cancel closes the album list too (finishActivity finishes every open PhotoAlbum), and
			// then this screen finishes itself.
			ActivityStack.getInstance();
			ActivityStack.finishActivity(PhotoAlbum.class);
			this.albumDetail.finish();
		}
	}

	final AlbumDetail albumDetail;
}
