/*
 * Receives a DownloadTask's path on the thread that created the handler and applies it to the view
 * only if the view is still bound to the same url.
 */
package com.ralvano.lago.app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 根据View绑定Url进行判断
 *
 */
final class ViewTagHandler extends Handler {
  private final ImageView view;
  private final String url;
  private final int readyResId;
  
  final ImageLoader2 loader;
  
  ViewTagHandler(ImageLoader2 loader, ImageView view, String url, int readyResId) {
    this.loader = loader;
    this.view = view;
    this.url = url;
    this.readyResId = readyResId;
  }
      
  @Override
  public void handleMessage(Message msg) {
    String newUrl = loader.viewUrls.get(view);
    // A null obj means resolution failed, so the loading state stays.
    if (newUrl != null && newUrl.equals(url) && msg.obj != null) {
      view.setTag((String) msg.obj);
      view.setBackgroundResource(readyResId);
    }
  }
}
