/*
 * Sets the detail screen's collect button from a collected-status result on the UI thread. Result
 * 4 carries a payload whose isStore flag decides the button's label and style, 5 carries an error
 * code and -1 an AppException. Every message hides the progress bar.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

final class CollectStatusHandler extends Handler {
    final MyLagoTemplateDetail detail;

    CollectStatusHandler(MyLagoTemplateDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        detail.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 4:
                detail.collectButton.setEnabled(true);
                // The payload is turned into JSON and back into a map, so isStore can be read
                // whatever type msg.obj has.
                Map<String, Object> result = JsonUtils.fromJsonToMap(JsonUtils.toJson(msg.obj));
                detail.isCollected = (Boolean) result.get("isStore");
                // Collected shows the delete-collect label in white on the cancel background. Not
                // collected shows the collect label in the default color on the sure background,
                // the same styles the other detail handlers use.
                if (detail.isCollected) {
                    detail.collectButton.setText(R.string.lago_center_collect_delete_collect_btn);
                    detail.collectButton.setTextColor(0xffffffff);
                    detail.collectButton.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.custom_dialog_cancel_btn_pink));
                } else {
                    detail.collectButton.setText(R.string.lago_center_collect_btn);
                    detail.collectButton.setTextColor(detail.getResources().getColor(R.color.lago_box_collect_btn_text_default_color));
                    detail.collectButton.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.custom_dialog_sure_btn_pink));
                }
                break;
            case 5:
                detail.collectButton.setEnabled(true);
                // Only error codes with an entry in errorMessages produce a toast.
                if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                    detail.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
                }
                break;
            case -1:
                detail.collectButton.setEnabled(true);
                try {
                    ((AppException) msg.obj).showToast(detail);
                } catch (Exception e) {
                    AppLogger.error(MyLagoTemplateDetail.TAG, e.toString());
                }
                break;
        }
    }
}
