/*
 * Loads file images into PhotoViews off the UI thread. display records which path each view should
 * show, shows a placeholder and a progress bar, and hands an ImageLoadTask to a five-thread pool
 * that all instances share. The task posts the decoded bitmap to an ImageLoadHandler, which
 * applies it only if the view still maps to the same path here.
 */
package com.ralvano.lago.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralvano.lago.app.pageindicator.PhotoView;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncImageLoader {
	
	private Activity activity;
	private Bitmap placeholder;
	/**
	 * Holds the latest requested path for each view. Weak keys let discarded views be collected,
	 * and the synchronized wrapper covers puts from callers and reads from the handler.
	 */
	static Map<PhotoView, String> photoViewUrls;
	
	private static HashMap<String, SoftReference<Bitmap>> bitmapCache;
	private static Map<ImageView, String> imageViewUrls;
	
	private static ExecutorService executor;
	
	static {
		
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
		photoViewUrls = Collections.synchronizedMap(new WeakHashMap<PhotoView, String>());
		
		executor = Executors.newFixedThreadPool(5);

	}
	
	
	public AsyncImageLoader(Activity activity, Bitmap placeholder) {
	
		this.activity = activity;
		this.placeholder = placeholder;
		
	}
	
	public AsyncImageLoader() {
		
		super();
	
	}
	
	
	public final void display(String path, PhotoView view, ProgressBar bar) {
		
		photoViewUrls.put(view, path);
		
		bar.setVisibility(View.VISIBLE);
		view.setImageBitmap(placeholder);
		
		// Must run on a thread with a Looper, because the handler binds to the calling thread, and
		// the result is delivered back on that thread.
		Handler handler = new ImageLoadHandler(this, view, bar, path);
					
		executor.execute(new ImageLoadTask(this, path, handler));
		
	}
	
	protected static Bitmap loadBitmap(String path) {
		return BitmapUtils.decodeFileBitmap(path);
		
	}

}
