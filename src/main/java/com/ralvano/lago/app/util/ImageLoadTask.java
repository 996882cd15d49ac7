/*
 * Pool-thread job that decodes one path at full resolution and sends the bitmap, or null on
 * failure, to its handler.
 */
package com.ralvano.lago.app.util;

import android.os.Handler;
import android.os.Message;

final class ImageLoadTask implements Runnable {

	final AsyncImageLoader loader;
	private final String path;	
	private final Handler handler;
	
	ImageLoadTask(AsyncImageLoader loader, String path, Handler handler) {
		
		this.loader = loader;
		this.path = path;
		this.handler = handler;
		
	}
	
	@Override
	public final void run() {
		
		// Takes a message from the shared pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.obj = AsyncImageLoader.loadBitmap(this.path);
		
		handler.sendMessage(msg);
		
	}


}
