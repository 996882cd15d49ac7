/*
 * Uploads the chosen avatar off the main thread. It loads host.photoPath into host.photoBitmap,
 * scaled with 130 by 130, and uploads host.photoFile through UserApi.uploadHeadImg. On code "0"
 * with a returned path, it saves the bitmap to internal storage before posting 1 with the result.
 * When there is no bitmap, UploadFailRunnable runs on the UI thread and nothing is uploaded.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传头像线程
 *
 */
final class UploadAvatarThread extends Thread {

    final PersonalInfors host;
    private final Handler handler;

    UploadAvatarThread(PersonalInfors host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Needs both a non-blank path and an existing file before decoding. Otherwise the bitmap
        // is not reloaded here.
        if (!CommonUtils.isBlank(host.photoPath) && host.photoFile.exists()) {
            host.photoBitmap = BitmapUtils.loadScaledBitmap(host.photoPath, 130, 130);
        } else {
            host.runOnUiThread(new UploadFailRunnable(host));
        }
        if (host.photoBitmap != null) {
            // One message is always posted once the bitmap exists. It keeps what 0 with no obj
            // when the code is not "0", when no path came back, or on IOException. The handler
            // then only closes the dialog.
            Message msg = Message.obtain();
            try {
                Map<String, Object> params = new HashMap<String, Object>();
                SimpleResult result = UserApi.uploadHeadImg(host.appContext, params, host.photoFile);
                // A null result is checked before its code is read.
                if (result != null && result.getCode().equals("0")) {
                    List<String> paths = (List<String>) result.getPayload();
                    if (paths != null && paths.size() > 0) {
                        // The cached copy is named from the returned path by
                        // FileUtils.getParentAndName. Message 1 is set only after the save
                        // succeeds.
                        String path = FileUtils.getParentAndName(paths.get(0));
                        BitmapUtils.saveToInternal(host, path, host.photoBitmap);
                        msg.what = 1;
                        msg.obj = result;
                    }
                }
            } catch (AppException e) {
                AppLogger.error(PersonalInfors.logTag, e.toString());
                msg.what = -1;
                msg.obj = e;
            } catch (IOException e1) {
                AppLogger.error(PersonalInfors.logTag, e1.toString());
            }
            handler.sendMessage(msg);
        } else {
            host.runOnUiThread(new UploadFailRunnable(host));
        }
    }
}
