/*
 * Applies the progress of the feedback submission to the screen on the handler's thread, keyed by
 * message code. Code 1 shows the loading dialog. Code 4 closes it, shows success and finishes the
 * activity. Code 5 closes it and shows the server text as a toast. Code -1 closes it and lets the
 * carried AppException show its own toast.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

/**
 * 意见反馈handler
 */
class FeedBackHandler extends Handler {

    final FeedBack feedBack;

    FeedBackHandler(FeedBack feed) {
        this.feedBack = feed;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Every branch checks that the dialog exists, so messages still apply without one.
            if (feedBack.loadingDialog != null) {
                feedBack.loadingDialog.setMessage(feedBack
                        .getString(R.string.setting_feed_back_submiting));
                feedBack.loadingDialog.show();
            }
        } else if (msg.what == 4) {
            if (feedBack.loadingDialog != null) {
                feedBack.loadingDialog.dismiss();
            }
            FeedBack.showSubmitSuccess(feedBack);
            feedBack.finish();
        } else if (msg.what == 5) {
            if (feedBack.loadingDialog != null) {
                feedBack.loadingDialog.dismiss();
            }
            // Joining with an empty string turns a null message into the text "null" instead of
            // throwing.
            feedBack.showToast("" + msg.obj);
        } else if (msg.what == -1) {
            if (feedBack.loadingDialog != null) {
                feedBack.loadingDialog.dismiss();
            }
            // A failed cast or toast is only logged.
            try {
                ((AppException) msg.obj).showToast(feedBack);
            } catch (Exception e) {
                AppLogger.error(FeedBack.TAG, e.toString());
            }
        }
    }

}
