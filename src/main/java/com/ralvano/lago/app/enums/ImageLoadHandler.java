/*
 * Receives a downloaded bitmap, sets it on the ImageView and saves it to internal storage under
 * path. It acts only on what 1 with a non-null bitmap.
 */
package com.ralvano.lago.app.enums;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;

import java.io.IOException;

final class ImageLoadHandler extends Handler {

	private final ImageView imageView;
	private final String path;
	private final int mode;
	private final float radius;
	
	/**
	 * This constructor fixes mode and radius at 0, so handleMessage takes the plain-bitmap branch.
	 * Modes 1 to 3 would round the corners, add a reflection or crop to a circle.
	 */
	ImageLoadHandler(ImageView imageView, String path) {
		this.mode = 0;
		this.imageView = imageView;
		this.radius = 0;
		this.path = path;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			if (mode == 1) {
				this.imageView.setImageBitmap(BitmapUtils.toRoundedCorners((Bitmap) msg.obj, radius));
			} else if (mode == 2) {
				this.imageView.setImageBitmap(BitmapUtils.createReflection((Bitmap) msg.obj));
			} else if (mode == 3) {
				this.imageView.setImageBitmap(BitmapUtils.toCircle((Bitmap) msg.obj));
			} else {
				this.imageView.setImageBitmap((Bitmap) msg.obj);
			}
			
			// The untransformed bitmap is saved. An IOException during the save is only logged,
			// and the image stays shown.
			try {
				BitmapUtils.saveToInternal(imageView.getContext(), path, (Bitmap) msg.obj);
			} catch (IOException e) {
				AppLogger.error(CommonUtils.tag, e.toString());
			}
		}
	}
	
}
