/*
 * Receives the result of the update-style invite on the existing-user page. It first dismisses any
 * progress dialog. For what 1 with a SimpleResult, it shows the server message when errorCode and
 * message are both set. On code "0" it starts hosting sync and shows a one-button dialog whose
 * confirm runs IsExistUserUpdateNavigateCallback.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.CommonUtils;

final class IsExistUserUpdateHandler extends Handler {

    final IsExistUser activity;

    IsExistUserUpdateHandler(final IsExistUser activity) {
        this.activity = activity;
    }

   @Override
    public final void handleMessage(final Message msg) {

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        // Any other message, including what -1 with an exception, only dismisses the dialog and
        // shows nothing.
        if (msg.what == 1 && msg.obj != null) {
            SimpleResult result = (SimpleResult) msg.obj;
            if (CommonUtils.isNotBlank(result.getErrorCode())
                    && CommonUtils.isNotBlank(result.getMessage())) {
                activity.showShortToast(result.getMessage());
            }

            if (result.getCode().equals("0")) {
                com.ralvano.lago.app.enums.CommonUtils.startHostingSync(activity.appContext);
                com.ralvano.lago.app.enums.CommonUtils.showSingleButtonDialog(activity, activity.getString(
                        R.string.add_family_isexist_user_dialog,
                        activity.member.getName(), activity.member.getName()),
                        new IsExistUserUpdateNavigateCallback(IsExistUserUpdateHandler.this));
            }

        }
    }
}
