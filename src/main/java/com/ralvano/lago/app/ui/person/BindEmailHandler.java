/*
 * Runs on the handler's thread and applies the bind-email screen's messages by their what code. 1
 * shows the progress bar, and 2, 4, 5 and -1 hide it. 4 stores the returned account and fills the
 * email field, 5 turns an error code into a toast, and -1 shows the exception's own toast. Any
 * other code is ignored. The handler reads and writes the host's fields directly.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AccountResult;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 绑定（认证、解绑）邮箱UI线程
 *
 */
final class BindEmailHandler extends Handler {

    final BindEmail host;

    BindEmailHandler(BindEmail host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            host.progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 2) {
            host.progressBar.setVisibility(View.GONE);
        } else if (msg.what == 4) {
            host.progressBar.setVisibility(View.GONE);
            // Assumes msg.obj is a non-null AccountResult, because getAccountNo is called on it at
            // once with no check.
            host.userBean = (AccountResult) msg.obj;
            if (CommonUtils.isNotBlank(host.userBean.getAccountNo())) {
                host.emailInput.setText(host.userBean.getAccountNo());
                // Focus is locked only when an account number came back, so an address that is
                // already bound cannot be edited. With a blank number the field stays editable.
                host.emailInput.setFocusable(false);
            }
        } else if (msg.what == 5) {
            host.progressBar.setVisibility(View.GONE);
            String errorCode = String.valueOf(msg.obj);
            // An error code with no entry in AppContext.errorMessages is dropped, and the user
            // sees no toast.
            if (AppContext.errorMessages.containsKey(errorCode)) {
                host.showToast(AppContext.errorMessages.get(errorCode));
            }
        } else if (msg.what == -1) { //有异常--显示加载出错 & 弹出错误消息
            host.progressBar.setVisibility(View.GONE);
            // The cast and the toast are wrapped, so a wrong obj type or a toast failure is only
            // logged and does not crash the handler.
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (Exception e) {
                AppLogger.error(BindEmail.TAG, e.toString());
            }
        }
    }
}
