/*
 * Applies the avatar upload result on the handler's thread. The loading dialog is dismissed for
 * every message. On 1 with a result, the first payload path becomes the profile's face URL and any
 * server message is toasted, and code "0" shows the scaled bitmap. On -1 the dialog gets the
 * upload-fail text and the exception's toast is shown. Any other message, such as what 0 from the
 * upload thread, only closes the dialog.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.List;

/**
 * 上传头像UI线程
 *
 */
final class UploadAvatarHandler extends Handler {

    final PersonalInfors host;

    UploadAvatarHandler(PersonalInfors host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (host.loadingDialog != null) {
            host.loadingDialog.dismiss();
        }
        if (msg.what == 1 && msg.obj != null) {
            SimpleResult result = (SimpleResult) msg.obj;
            // Unchecked cast: assumes the payload is a list of path strings. An empty or null list
            // leaves the face URL unchanged.
            List<String> paths = (List<String>) result.getPayload();
            if (paths != null && paths.size() > 0) {
                String badPath = paths.get(0);
                host.userInfo.setFacePictureUrl(badPath);
            }
            // The server message is toasted whatever the result code is, as long as it is not
            // blank.
            if (CommonUtils.isNotBlank(result.getMessage())) {
                com.ralvano.lago.app.enums.CommonUtils.showShortToast((Context) host, result.getMessage());
            }
            if ("0".equals(result.getCode())) {
                host.photoView.setImageBitmap(host.photoBitmap);
            }
        } else if (msg.what == -1 && msg.obj != null) {
            host.loadingDialog.setMessage(host.getString(R.string.upload_fail));
            host.loadingDialog.hide();
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (Exception e) {
                AppLogger.error(PersonalInfors.logTag, e.toString());
            }
        }
    }
}
