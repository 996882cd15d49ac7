/*
 * Runnable run on ImageLoader2's executor that fills the cache for one url and discards the
 * resulting path.
 */
package com.ralvano.lago.app.util;

/**
 * 文件下载任务
 *
 */
final class CachePathTask implements Runnable {

  private final String cacheDir;
  private final String url;
  private final int type;
  
  final ImageLoader2 loader;
  
  CachePathTask(ImageLoader2 loader, String url, String cacheDir, int type) {
    this.loader = loader;
    this.url = url;
    this.cacheDir = cacheDir;
    this.type = type;
  }

  @Override
  public void run() {
    // The path is ignored because preload only needs the file to exist.
    loader.resolveCachePath(url, cacheDir, type);
  }

}
