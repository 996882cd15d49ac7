/*
 * Shows the progress and outcome of the unbind-email request on the handler's thread. 1 creates
 * and shows a progress dialog, and 2, 4, 5 and -1 each dismiss it first. On 4 the payload's
 * "unbindEmail" flag decides the result. True shows a success toast and closes both this screen
 * and any BindEmail screen. False shows a failure toast. 5 maps the error code to a toast, and -1
 * shows the exception's toast.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.Map;

/**
 * 解绑邮箱UI线程
 *
 */
final class UnbindEmailHandler extends Handler {

    final UnbindEmail host;

    UnbindEmailHandler(UnbindEmail host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Each 1 replaces host.dialog with a new dialog, so later dismiss calls reach only the
            // latest one.
            host.dialog = com.ralvano.lago.app.enums.CommonUtils.createProgressDialog(host, host.getString(R.string.register_wait_by_network_request));
            host.dialog.show();
        } else if (msg.what == 2) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
        } else if (msg.what == 4) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            SimpleResult result = (SimpleResult) msg.obj;
            // The payload is serialized and parsed back to get a plain map, whatever its concrete
            // type. Example: a payload holding unbindEmail "true" yields the String "true". The
            // cast below expects the flag to come as a string.
            Map<String, Object> payload = JsonUtils.fromJsonToMap(JsonUtils.toJson(result.getPayload()));
            Boolean unbindEmail = CommonUtils.parseBoolean((String) payload.get("unbindEmail"));
            if (unbindEmail) {
                host.showToastResource(R.string.unbind_email_success);
                ActivityStack.getInstance();
                // The bind screen is closed too, so finishing this screen does not return the user
                // to it.
                ActivityStack.finishActivity(BindEmail.class);
                host.finish();
            } else {
                host.showToastResource(R.string.unbind_email_failture);
            }
        } else if (msg.what == 5) {
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            // String.valueOf gives "null" for a missing code, and that string is then looked up
            // like any other key.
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
