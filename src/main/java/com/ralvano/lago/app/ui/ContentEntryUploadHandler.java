/*
 * Applies the results of ContentEntryImageThread on the handler's thread. 1 shows the progress
 * dialog, 4 adds the picture to the grid, and 2 closes the dialog and shows a failure toast; any
 * other code, or a 4 without a bitmap, is ignored.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class ContentEntryUploadHandler extends Handler {
    final ContentEntry entry;

    ContentEntryUploadHandler(ContentEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (entry.progressDialog != null) {
                entry.progressDialog.setMessage("正在装载图片");
                entry.progressDialog.show();
            }
        } else if (msg.what == 4 && msg.obj != null) {
            if (entry.progressDialog != null) {
                entry.progressDialog.dismiss();
            }
            Map<String, Object> hashMap = new HashMap<String, Object>();
            // The key is read from entry.tempPath when the message is handled, and the image
            // thread sets it before sending 4. Inserting at index 0 puts the newest picture first.
            hashMap.put(entry.tempPath, msg.obj);
            entry.pictureItems.add(0, hashMap);
            // 显示图片列表
            entry.pictureGrid.setVisibility(View.VISIBLE);
            entry.pictureAdapter.notifyDataSetChanged();
        } else if (msg.what == 2) {
            if (entry.progressDialog != null) {
                entry.progressDialog.dismiss();
            }
            entry.showShortToast("装载图片失败，请重新选择图片");
        }
    }
}
