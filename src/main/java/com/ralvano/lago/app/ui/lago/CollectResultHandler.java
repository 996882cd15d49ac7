/*
 * Handles a collect-related result for the template detail screen on the UI thread. It hides the
 * progress bar for every message and re-enables the collect button in each handled case.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.LagoListType;
import com.ralvano.lago.app.util.AppLogger;

final class CollectResultHandler extends Handler {
    final MyLagoTemplateDetail detail;

    CollectResultHandler(MyLagoTemplateDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        detail.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 4:
                detail.collectButton.setEnabled(true);
                // When the screen was opened for the my-collect list, success returns RESULT_OK
                // and finishes. finish() does not return, so the button restyle below still runs.
                if (detail.boxType.equals(LagoListType.MY_COLLECT.code)) {
                    detail.setResult(Activity.RESULT_OK);
                    detail.finish();
                }
                detail.collectButton.setTextColor(detail.getResources().getColor(R.color.lago_box_collect_btn_text_default_color));
                detail.collectButton.setText(R.string.lago_center_collect_btn);
                detail.collectButton.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.custom_dialog_sure_btn_pink));
                break;
            case 5:
                detail.collectButton.setEnabled(true);
                // msg.obj is looked up by its string form, so a null error code becomes "null"; a
                // code with no entry in errorMessages shows no toast.
                if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                    detail.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
                }
                break;
            case -1:
                detail.collectButton.setEnabled(true);
                // A non-AppException obj fails the cast and is only logged.
                try {
                    ((AppException) msg.obj).showToast(detail);
                } catch (Exception e) {
                    AppLogger.error(MyLagoTemplateDetail.TAG, e.toString());
                }
                break;
        }
    }
}
