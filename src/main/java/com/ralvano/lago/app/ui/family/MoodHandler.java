/*
 * Turns the publish thread's messages into UI changes. Message 1 shows the existing progress
 * dialog with a publishing text. Message 4 refreshes and closes the screen with RESULT_OK. Message
 * 5 shows a message and asks to confirm exit. Message -1 shows the request error.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

final class MoodHandler extends Handler {
    final CreateFamilyMood mood;

    MoodHandler(CreateFamilyMood createFamilyMood) {
        this.mood = createFamilyMood;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Unlike family creation, no dialog is created here, so nothing is shown when
            // CreateFamilyMood has not made one.
            if (this.mood.progressDialog != null) {
                this.mood.progressDialog.setMessage(this.mood.getString(R.string.is_now_publishing));
                this.mood.progressDialog.show();
                return;
            }
            return;
        }
        if (msg.what == 4) {
            // Each outcome branch (4, 5 and -1) re-enables the right button and dismisses the
            // dialog before anything else.
            this.mood.rightButton.setEnabled(true);
            if (this.mood.progressDialog != null) {
                this.mood.progressDialog.dismiss();
            }
            CreateFamilyMood.refreshAfterPublish(this.mood);
            Intent intent = new Intent();
            this.mood.setResult(-1, intent);
            this.mood.finish();
            return;
        }
        if (msg.what == 5) {
            this.mood.rightButton.setEnabled(true);
            if (this.mood.progressDialog != null) {
                this.mood.progressDialog.dismiss();
            }
            try {
                // msg.obj is the server's message for a rejected mood and null when an upload
                // failed. A failure while showing it is logged, so confirmExit still runs.
                this.mood.showToast((String) msg.obj);
            } catch (Exception e) {
                AppLogger.error(CreateFamilyMood.TAG, e.toString());
            }
            this.mood.confirmExit();
            return;
        }
        if (msg.what == -1) {
            this.mood.rightButton.setEnabled(true);
            if (this.mood.progressDialog != null) {
                this.mood.progressDialog.dismiss();
            }
            try {
                ((AppException) msg.obj).showToast(this.mood);
            } catch (Exception e2) {
                AppLogger.error(CreateFamilyMood.TAG, e2.toString());
            }
        }
    }
}
