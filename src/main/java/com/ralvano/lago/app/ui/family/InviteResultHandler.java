/*
 * Shows the result of sending an invitation on the main thread. Every message first closes the
 * loading dialog, and only what 1 with a SimpleResult is acted on further.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.CommonUtils;

final class InviteResultHandler extends Handler {
    final SettingFamilyInviteMember owner;

    InviteResultHandler(SettingFamilyInviteMember param) {
        this.owner = param;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        if (msg.what == 1 && msg.obj != null) {
            SimpleResult simpleResult = (SimpleResult) msg.obj;
            // The server's error code and message are shown together only when both are non-blank,
            // and this happens before the success check.
            if (CommonUtils.isNotBlank(simpleResult.getErrorCode()) && CommonUtils.isNotBlank(simpleResult.getMessage())) {
                owner.showShortToast(simpleResult.getErrorCode() + simpleResult.getMessage());
            }

            String code = simpleResult.getCode();
            // Only "0" shows success and closes the screen; any other code leaves the user on it.
            if (code.equals("0")) {
                owner.showShortToast(owner.getString(R.string.family_invite_success));
                owner.finish();
            }

        }

    }
}
