/*
 * Image-loader callback that fades a bitmap in over 500 ms the first time its URI finishes
 * loading, and adds no animation on later loads of that URI. The URIs already seen are kept in one
 * synchronized list that every instance and thread shares.
 */
package com.ralvano.lago.app.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片显示类
 */
public final class FadeInImageListener extends SimpleImageLoadingListener {

	/**
	 * Grows by one entry per new URI and is never cleared here, so a URI fades in only once for
	 * the life of the process.
	 */
	static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		// With no bitmap the URI is not recorded, so a later load that does deliver a bitmap still
		// fades in.
		if (loadedBitmap != null) {
			// The view handed in must be an ImageView, or this cast throws.
			ImageView imageView = (ImageView)view;
			boolean firstDisplay = !displayedUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUrls.add(imageUri);
			}
		}
	}
}
