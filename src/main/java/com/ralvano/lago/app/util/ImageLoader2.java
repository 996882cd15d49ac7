/*
 * Shows cached files in ImageViews and fetches missing ones in the background. display and
 * displayInDir set the view's tag to the local path when the file exists. Otherwise they tag the
 * view with the placeholder, run a DownloadTask on a shared thread pool and let a ViewTagHandler
 * set the tag once the path arrives. A static map from each view to its latest url lets the
 * handler drop results for a view that has since been rebound to another url. preload only fills
 * the cache through CachePathTask.
 */
package com.ralvano.lago.app.util;

import android.widget.ImageView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.net.ResponseReader;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器
 */
public final class ImageLoader2 {
  
  /**
   * The pool is static, so all loader instances share these five threads.
   */
  private static ExecutorService executor = Executors.newFixedThreadPool(5);

  private String placeholderTag;
  private int loadingResId;
  /**
   * Weak keys let views be garbage-collected while still mapped, and the synchronized wrapper
   * guards access from every loader and thread sharing the map.
   */
  static Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
  private String cacheDir = AppConfig.recordDir;
  private int defaultResId; //默认图像
  
  public ImageLoader2() {
    this.loadingResId = R.drawable.app_loading_voice;
    this.defaultResId = R.drawable.app_voice;
  }

  /**
   * 不设置加载中和默认图像资源
   */
  public ImageLoader2(byte unused) {
  }
  
  /**
   * 显示图片到ImageView中
   */
  private void showImage(String url, ImageView imageView, String placeholderTag, int loadingResId, int defaultResId, String cacheDir) {
    // 绑定的Url和显示的View重复利用
    viewUrls.put(imageView, url);
    
    // 1.判断本地文件是否存在
    String fileName = FileUtils.getFileName(url);
    // Existence is always checked by file name, which matches the type 1 that DownloadTask uses.
    String path = cacheDir + fileName;
    File filePath = new File(path);
    if(filePath.exists()) {
      // 1.1设置ImageView的图片为本地文件
      imageView.setTag(path);
      // With the constructor that sets no resources, defaultResId is 0, which clears the
      // background.
      imageView.setBackgroundResource(defaultResId);
    } else {
      // 2.下载图片文件
      
      // 2.1设置ImageView的加载图片
      imageView.setTag(placeholderTag);
      imageView.setBackgroundResource(loadingResId);

      // 2.2下载文件
      ViewTagHandler viewTagHandler = new ViewTagHandler(this, imageView, url, defaultResId);
      
      // 2.2.1线程池
      executor.execute(new DownloadTask(this, url, cacheDir, viewTagHandler));
    }
  }
  
  
  /**
   * 根据类型获取缓存文件路径，本地不存在时下载
   */
  protected static String resolveCachePath(String url, String cacheDir, int type) {
    
    String filePath = null;
    try {
      // 1.判断本地文件是否存在
      // 缩略图文件名
      String fileKey = "";
      if( 1 == type) {
        fileKey = FileUtils.getFileName(url);
      } else if( 2 == type) {
        fileKey = HashUtils.md5Hash(url);
      } else if( 3 == type) {
          fileKey = String.valueOf(url.hashCode());
      }
      
      String path = cacheDir + fileKey;
      filePath = path;
      File file = new File(filePath);
      // The url is downloaded only when the file is absent. Any exception is printed and makes the
      // result null.
      if(!file.exists()) {
        // 2.轻量级，文件流获取
        // 根据类型获取缓存文件路径
        filePath = ResponseReader.downloadFile(url, cacheDir, type);
      }
      
    } catch (Exception e) {
      e.printStackTrace();
      filePath = null;
    }
    
    return filePath;
  }

  /**
   * 显示图片
   */
  public final void display (String url, ImageView imageView) {
       // 缩略图存放目录
      showImage(url, imageView, placeholderTag, loadingResId, defaultResId, cacheDir);       
  }

  /**
   * 通过url预加载
   */
  public final void preloadByUrl(final String cacheDir, String url) {
    // Delegates with type 1, so the file is cached under the file name from its url.
    preload(cacheDir, url, 1);
  }

  /**
   * 预加载
   */
  public final void preload(final String cacheDir, String url, int type) {


    // 1.判断本地文件是否存在
    String fileKey = "";
    if( 1 == type) {
      fileKey = FileUtils.getFileName(url);
    } else if( 2 == type) {
      fileKey = HashUtils.md5Hash(url);
    } else if( 3 == type) {
        fileKey = String.valueOf(url.hashCode());
    }
    String path = cacheDir + fileKey;
    
    File file = new File(path);
    // Nothing is queued when the file already exists.
    if(!file.exists()) {
      // 2.文件下载
      executor.execute(new CachePathTask(this, url, cacheDir, type));
    }
  }

  /**
   * 显示图片
   */
  public final void displayInDir(String cacheDir, String url, ImageView imageView) {
    // 缩略图存放目录
    showImage(url, imageView, placeholderTag, loadingResId, defaultResId, cacheDir);       
}

}
