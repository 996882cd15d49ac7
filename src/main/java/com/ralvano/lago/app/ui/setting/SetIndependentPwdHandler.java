/*
 * Turns SetIndependentPwdThread's message codes into UI changes on SetIndependentPwd. Code 1 shows
 * a progress dialog and 2 hides it. Code 16 hides it and closes the screen, and 17 hides it and
 * shows a toast for a known error code. Code -1 hides it and lets the carried AppException show
 * its own toast.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;

final class SetIndependentPwdHandler extends Handler {
    final SetIndependentPwd setIndependentPwd;

    SetIndependentPwdHandler(SetIndependentPwd setIndependentPwd) {
        this.setIndependentPwd = setIndependentPwd;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            setIndependentPwd.progressDialog = CommonUtils.createProgressDialog(setIndependentPwd, setIndependentPwd.getString(R.string.register_wait_by_network_request));
            setIndependentPwd.progressDialog.show();
        } else if (msg.what == 2) {
            // progressDialog stays null if message 1 was never handled, so each closing path
            // checks it before dismissing.
            if (setIndependentPwd.progressDialog != null) {
                setIndependentPwd.progressDialog.dismiss();
            }
        } else if (msg.what == 16) {
            if (setIndependentPwd.progressDialog != null) {
                setIndependentPwd.progressDialog.dismiss();
            }
            setIndependentPwd.finish();
        } else if (msg.what == 17) {
            if (setIndependentPwd.progressDialog != null) {
                setIndependentPwd.progressDialog.dismiss();
            }
            // Only error codes with an entry in AppContext.errorMessages produce a toast; any
            // other code just closes the dialog.
            if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
                setIndependentPwd.showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
            }
        } else if (msg.what == -1) {
            if (setIndependentPwd.progressDialog != null) {
                setIndependentPwd.progressDialog.dismiss();
            }
            ((AppException) msg.obj).showToast(setIndependentPwd);
        }
    }
}
