/*
 * Applies the outcome of a collect request to the detail screen on the UI thread, keeping
 * isCollected in step with the button. Every message hides the progress bar, and each handled case
 * re-enables the button.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

final class DetailCollectHandler extends Handler {
    final MyLagoTemplateDetail detail;

    DetailCollectHandler(MyLagoTemplateDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        detail.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 4:
                detail.collectButton.setEnabled(true);
                // Success marks the template collected and switches the button to the
                // delete-collect label, white text and cancel background.
                detail.isCollected = true;
                detail.collectButton.setTextColor(0xffffffff);
                detail.collectButton.setText(R.string.lago_center_collect_delete_collect_btn);
                detail.collectButton.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.custom_dialog_cancel_btn_pink));
                break;
            // Both failure paths set isCollected false and leave the button style unchanged; an
            // error code shows a toast only if errorMessages has an entry for it.
            case 5:
                detail.collectButton.setEnabled(true);
                detail.isCollected = false;
                if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                    detail.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
                }
                break;
            case -1:
                detail.collectButton.setEnabled(true);
                detail.isCollected = false;
                try {
                    ((AppException) msg.obj).showToast(detail);
                } catch (Exception e) {
                    AppLogger.error(MyLagoTemplateDetail.TAG, e.toString());
                }
                break;
        }
    }
}
