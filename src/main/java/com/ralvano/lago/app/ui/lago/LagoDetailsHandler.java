/*
 * Updates the details screen from messages by their what code: 1 shows the progress dialog with a
 * processing message, 4 hides it and refreshes the header, 5 hides it and toasts message.obj, and
 * -1 hides it and shows the AppException in message.obj as a toast. Other codes are ignored, and
 * the refreshOnly flag fixed at construction only affects code 4.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

final class LagoDetailsHandler extends Handler {

    final LagoDetails owner;
    private final boolean refreshOnly;

    LagoDetailsHandler(LagoDetails owner, boolean refreshOnly) {
        this.owner = owner;
        this.refreshOnly = refreshOnly;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            // Each branch checks progressDialog for null, so messages are still handled when no
            // dialog exists.
            if (owner.progressDialog != null) {
                owner.progressDialog.setMessage(owner.getString(R.string.lago_data_is_processing_please_waiting));
                owner.progressDialog.show();
            }
        } else if (message.what == 4) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            owner.refreshHeader();
            // refreshOnly decides whether the flower animation runs and which state showRoundResults
            // gets.
            if (refreshOnly) {
                owner.updateFlowerAnimation(2);
                ((LagoDetails) owner).headerView.showRoundResults(true);
            } else {
                ((LagoDetails) owner).headerView.showRoundResults(false);
            }
        } else if (message.what == 5) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            owner.showToast(String.valueOf(message.obj));
        } else if (message.what == -1) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            // If obj is not an AppException, the cast fails and the error is only logged.
            try {
                ((AppException) message.obj).showToast(owner);
            } catch (Exception e) {
                AppLogger.error("LagoDetails", e.toString());
            }
        }
    }

}
