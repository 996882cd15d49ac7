/*
 * Worker that resolves or downloads a url's cached file off the calling thread and posts the path,
 * which may be null, to a ViewTagHandler.
 */
package com.ralvano.lago.app.util;

import android.os.Handler;
import android.os.Message;

/**
 * 文件下载任务
 *
 */
final class DownloadTask implements Runnable {

  private final String cacheDir;
  private final Handler handler;
  private final String url;
  private final int type;
  
  final ImageLoader2 loader;
  
  DownloadTask(ImageLoader2 loader, String url, String cacheDir, Handler viewTagHandler) {
    this.loader = loader;
    this.url = url;
    this.cacheDir = cacheDir;
    // Fixed to 1 so the cache key matches the file-name check in showImage.
    this.type = 1;
    this.handler = viewTagHandler;
  }

  @Override
  public void run() {
    Message msg = Message.obtain();
    String filePath = loader.resolveCachePath(url, cacheDir, type);
    msg.obj = filePath;
    handler.sendMessage(msg);
  }

}
