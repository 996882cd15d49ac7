/*
 * Drives one pager page's spinner from the image loader's callbacks. The spinner shows when
 * loading starts and hides when loading completes or fails, so a failed page is not left with a
 * spinner.
 */
package com.ralvano.lago.app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadProgressListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter adapter;

	ImageLoadProgressListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	private final ProgressBar progressBar;

	/**
	 * Cancellation and progress callbacks keep SimpleImageLoadingListener's empty defaults, so a
	 * cancelled load leaves the bar as it was.
	 */
	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		this.progressBar.setVisibility(View.VISIBLE);
	}
}
