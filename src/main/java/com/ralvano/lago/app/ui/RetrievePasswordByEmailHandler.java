/*
 * Shows the progress and outcome of an email password reset, received as messages. 1 opens a
 * progress dialog, 4 carries a success result, 5 an error code and -1 an AppException; 2 only
 * closes the dialog.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

final class RetrievePasswordByEmailHandler extends Handler {
    final RetrievePasswordByEmail activity;

    RetrievePasswordByEmailHandler(RetrievePasswordByEmail activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what == 1) {
            // 显示进度对话框; a dialog left by an earlier request is closed before it is replaced.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.loadingDialog = CommonUtils.createProgressDialog(activity, activity.getString(R.string.retrieve_password_by_email));
            activity.loadingDialog.show();
        } else if (msg.what == 2) {
            // These codes expect loadingDialog to exist from an earlier 1.
            // RetrievePasswordByEmailThread sends 1 before its result from the same thread, so
            // this Handler receives them in that order.
            activity.loadingDialog.dismiss();
        } else if (msg.what == 4) {
            activity.loadingDialog.dismiss();
            // The payload is serialized to JSON and read back as a map, and "forgetByEmail" is
            // parsed from its string. True shows the success dialog; anything else shows the
            // no-bound-email toast.
            boolean forgetByEmail = com.ralvano.lago.app.util.CommonUtils.parseBoolean((String) JsonUtils.fromJsonToMap(JsonUtils.toJson(((SimpleResult) msg.obj).getPayload())).get("forgetByEmail"));
            if (forgetByEmail) {
                CommonUtils.showSingleButtonDialog(activity,
                        activity.getString(R.string.retrieve_password_by_email_success_promtp), new RetrievePasswordSuccessCallback(this));
            } else {
                activity.showShortToast(activity.getString(R.string.retrieve_password_by_email_email_no_bind_promtp));
            }

        } else if (msg.what == 5) {
            activity.loadingDialog.dismiss();
            // Only codes found in AppContext.errorMessages produce a toast; an unknown code just
            // closes the dialog.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                activity.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
        } else if (msg.what == -1) {
            activity.loadingDialog.dismiss();
            ((AppException) msg.obj).showToast(activity);
        }
    }
}
