/*
 * Shows the phone-unbind flow on the handler's thread. 1 creates and shows a progress dialog, and
 * every other handled code dismisses it first. 8 means the unbind went through and closes the
 * screen with no toast. 4 means the account has no password of its own, so a fixed refusal toast
 * is shown. 5 (status check failed) and 9 (unbind failed) both map their error code through
 * AppContext.errorMessages. -1 shows the exception's toast.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;

/**
 * 解绑手机UI线程
 *
 */
final class UnbindPhoneHandler extends Handler {

    final UnbindPhoneNo host;

    UnbindPhoneHandler(UnbindPhoneNo host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            host.dialog = CommonUtils.createProgressDialog(host, host.getString(R.string.register_wait_by_network_request));
            host.dialog.show();
        } else if (msg.what == 2) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
        } else if (msg.what == 4) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            // This refusal uses a literal string, not a string resource.
            host.showShortToast("没有设置密码不能解绑");
        } else if (msg.what == 5) { //其他错误
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            // When the status check returned null, the thread sends a null obj. String.valueOf
            // turns that into "null", which is looked up as a key.
            String errorCode = String.valueOf(msg.obj);
            if (AppContext.errorMessages.containsKey(errorCode)) {
                host.showToast(AppContext.errorMessages.get(errorCode));
            }
        } else if (msg.what == 8) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            host.finish();
        } else if (msg.what == 9) { //解绑失败
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            String errorCode = String.valueOf(msg.obj);
            if (AppContext.errorMessages.containsKey(errorCode)) {
                host.showToast(AppContext.errorMessages.get(errorCode));
            }
        } else if (msg.what == -1) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            ((AppException) msg.obj).showToast(host);
        }
    }
}
