/*
 * Runs on the thread that called AsyncImageLoader.display and receives the bitmap that an
 * ImageLoadTask decoded.
 */
package com.ralvano.lago.app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.ralvano.lago.app.pageindicator.PhotoView;

final class ImageLoadHandler extends Handler {	
	private final ProgressBar bar;
	final AsyncImageLoader loader;
	private final PhotoView view;
	private final String path;
	
	ImageLoadHandler(AsyncImageLoader loader, PhotoView view, ProgressBar bar, String path) {
		
		this.loader = loader;
		this.view = view;
		this.bar = bar;
		this.path = path;
				
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String tag = AsyncImageLoader.photoViewUrls.get(this.view);
		
		// The bar is hidden on every result, but the bitmap is applied only if it is non-null and
		// the view's latest path still equals this handler's path, so a view reused for another
		// image keeps its newer request.
		bar.setVisibility(View.GONE);
		if (tag != null && tag.equals(this.path)) {
			if (msg.obj != null) {
				this.view.setImageBitmap((Bitmap) msg.obj);
			}
		}
		
	}

}
