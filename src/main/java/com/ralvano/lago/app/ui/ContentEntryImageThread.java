/*
 * Loads a newly chosen picture off the main thread and reports to the handler, sending 1 at the
 * start and then 4 with the decoded Bitmap or 2. These are the codes that
 * ContentEntryUploadHandler acts on. Request code 98 resolves a gallery Uri into entry.photoPath,
 * while 99 uses the camera path already stored there. A decoded picture is also compressed into a
 * cache file under AppConfig.saveDir, recorded in entry.tempPath and entry.tempFile, and the 4
 * message depends on that file.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.ActivityUtils;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.HashUtils;
import com.ralvano.lago.app.util.MediaTypeResolver;

import java.io.File;
import java.io.IOException;

final class ContentEntryImageThread extends Thread {

    final ContentEntry entry;
    private final Handler handler;
    private final int requestCode;
    private final Intent intent;

    ContentEntryImageThread(ContentEntry entry, Handler handler, int requestCode, Intent intent) {
        this.entry = entry;
        this.handler = handler;
        this.requestCode = requestCode;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        // Without a decoded picture (e.g. the camera saved no file) the result is the failure 2.
        msg.what = 2;
        handler.sendEmptyMessage(1);
        Bitmap bitmap = null;
        if (requestCode == 98) {
            if (intent == null) {
                return;
            }
            // 从图库选择的图片
            Uri uri = intent.getData();
            /* 路径处理,将图片路径进行转换 */
            String path = BitmapUtils.uriToPath(uri);
            // 照片路径
            if (com.ralvano.lago.app.util.CommonUtils.isBlank(path)) {
                // When uriToPath gives a blank path, queryDataPath resolves it from the activity
                // and the Uri.
                entry.photoPath = BitmapUtils.queryDataPath(entry, uri);
            } else {
                entry.photoPath = path;
            }

            // Only a file whose extension maps to the "photo" media type goes on; anything else
            // posts a toast to the main thread and stops.
            if (!"photo".equals(MediaTypeResolver.getMediaType(FileUtils.getFileExtension(entry.photoPath)))) {
                CommonUtils.postOnMainThread(entry, entry.getString(R.string.please_select_picture));
                return;
            }

            // From SDK level 7 a thumbnail is first looked up by file name. Any exception there
            // leaves bitmap null, so the fallback below runs.
            if (AppContext.isSdkAtLeast(7)) {
                try {
                    // 定义选择的图片名字
                    String fileName = FileUtils.getFileName(entry.photoPath);
                    bitmap = BitmapUtils.getThumbnailByName(entry, fileName);
                } catch (Exception e) {
                    AppLogger.error(ContentEntry.TAG, e.toString());
                    bitmap = null;
                }
            }

            if (bitmap == null && !com.ralvano.lago.app.util.CommonUtils.isBlank(entry.photoPath)) {
                // 加载较小的图片,这样不容易导致异常
                bitmap = BitmapUtils.loadScaledBitmap(entry.photoPath, 100, 100);
            }
        } else if (requestCode == 99) {
            // 自己拍摄的相片
            if (!com.ralvano.lago.app.util.CommonUtils.isBlank(entry.photoPath)) {
                // Camera shots are decoded bounded by the screen size rather than by the 100 x 100
                // used for the gallery fallback.
                bitmap = BitmapUtils.loadThumbnail(entry.photoPath, ActivityUtils.getScreenWidth(entry), ActivityUtils.getScreenHeight(entry));
            }
        }

        if (bitmap != null) {
            String dir = AppConfig.saveDir;
            File dirFile = new File(dir);

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // 缓存位置
            entry.tempPath = dir + HashUtils.md5Hash(entry.photoPath);

            // 文件是否已经存在
            if (new File(entry.tempPath).exists()) {
                entry.tempFile = new File(entry.tempPath);
            } else {
                try {
                    BitmapUtils.compressAndSave(entry.photoPath, entry.tempPath, 480, 70, ActivityUtils.getScreenWidth(entry), ActivityUtils.getScreenHeight(entry));
                    entry.tempFile = new File(entry.tempPath);
                } catch (IOException e) {
                    AppLogger.error(ContentEntry.TAG, e.toString());
                }
            }

            // If compressing leaves no cache file, the result is 2 even though a bitmap was
            // decoded.
            if (entry.tempFile == null || !entry.tempFile.exists()) {
                msg.what = 2;
            } else {
                // 判断文件存在
                if (entry.tempFile.exists()) {
                    msg.what = 4;
                    // obj carries the decoded bitmap for display; the cache file at tempPath is a
                    // separate copy.
                    msg.obj = bitmap;
                }
            }
        }

        handler.sendMessage(msg);
    }
}
