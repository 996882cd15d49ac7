/*
 * Finds a bitmap for imagePath off the main thread, trying four sources in order. These are a
 * default portrait for a blank path, a file in the internal files directory, and a cache file
 * named by the MD5 of the path. Last comes a network read, which is saved internally and scaled.
 * One message goes to the handler: what 1 with the bitmap, which may be null, or -1 with the
 * exception.
 */
package com.ralvano.lago.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.HashUtils;
import com.ralvano.lago.app.util.CommonUtils;

import java.io.File;
import java.io.IOException;

final class ZoomImageLoadThread extends Thread {
	private final String imagePath;
	final ImageZoomDialog dialog;
	private final Handler handler;

	ZoomImageLoadThread(ImageZoomDialog dialog, String imagePath, Handler handler) {
		this.dialog = dialog;
		this.imagePath = imagePath;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		Bitmap bitmap = null;
		// Computed before the blank check; with a blank path it matters only if the default
		// resource fails to decode.
		String saveFileName = FileUtils.getFileName(imagePath);
		try {
			if (CommonUtils.isBlank(imagePath)) {
				bitmap = BitmapFactory.decodeResource(
						dialog.imageView.getResources(),
						R.drawable.app_default_head_portrait);
			}

			if (bitmap == null) {
				String internalFilePath = this.dialog.getFilesDir()
						+ File.separator + saveFileName;
				File internalFile = new File(internalFilePath);
				// When the internal file exists but fails to load, the cache is skipped and the
				// network read below is tried.
				if (internalFile.exists()) {
					// 读取内部存储
					bitmap = BitmapUtils.loadInternalBitmap(dialog.imageView
							.getContext(), saveFileName);
				} else {
					// 读取缓存目录中的文件
					String cacheFilePath = AppConfig.cacheDir
							+ HashUtils.md5Hash(imagePath);
					File cacheFile = new File(cacheFilePath);
					if (cacheFile.exists()) {
						bitmap = BitmapUtils.decodeFileBitmap(cacheFilePath);
					}
				}
			}
			if (bitmap == null) {
				try {
					bitmap = ResponseReader.readBitmap(imagePath);
				} catch (Exception e) {
					AppLogger.error(ImageZoomDialog.TAG, e.toString());
				}
				if (bitmap != null) {
					try {
						// The unscaled bitmap is saved, and the internal-file path above does not
						// call scaleToScreenWidth. A failed save only prints the trace, and the
						// bitmap is still sent.
						BitmapUtils.saveToInternal(dialog.imageView
								.getContext(), saveFileName, bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					bitmap = BitmapUtils.scaleToScreenWidth(dialog, bitmap);
				}
			}
			message.what = 1;
			message.obj = bitmap;
		} catch (Exception e) {
			AppLogger.error(ImageZoomDialog.TAG, e.toString());
			message.what = -1;
			message.obj = e;
		}
		this.handler.sendMessage(message);
	}
}
