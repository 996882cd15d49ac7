/*
 * Performs the overseas mobile login on a background thread for OverseaLogin and reports the
 * outcome to a Handler. Unlike LoginRequestThread, it reads the account number and zone from the
 * activity's mobile and zone fields when run executes, and takes only the password from its
 * constructor. It sends what 1 first. It then sends one result message built from the UserApi
 * login reply, or what -1 carrying the AppException if the call throws.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Overseas login worker with the same message protocol as LoginRequestThread: what 1, then 6, 7
 * or -1.
 */
final class OverseaLoginRequestThread extends Thread {
    final OverseaLogin activity;

    private final Handler handler;
    private final String password;

    OverseaLoginRequestThread(OverseaLogin login, Handler handler, String password) {
        this.activity = login;
        this.handler = handler;
        this.password = password;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        // Queued before the blocking call, so the dialog message reaches the Handler ahead of the
        // result message from this same thread.
        this.handler.sendEmptyMessage(1);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Read when run executes, so the values sent are the mobile and zone held by the
            // activity at that moment, not at construction.
            params.put("accountNo", this.activity.mobile);
            params.put("mobileZoneId", this.activity.zone);
            params.put("password", this.password);
            params.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
            params.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
            params.put("operateType", "2");
            params.put("host", NetworkUtils.getHostAddress());
            params.put("deviceNo", this.activity.appContext.getDeviceNo());
            params.put("deviceType", ClientType.ANDROID.code);
            params.put("version", DeviceInfoUtil.getVersionName(this.activity));
            LoginResult loginBean = UserApi.getInstance().login(this.activity.appContext, params);
            // "0" yields what 6 with the LoginResult; "1" or anything else yields what 7 with the
            // error code.
            String code = loginBean.getCode();
            msg.what = 7;
            msg.obj = loginBean.getErrorCode();
            if (code != null) {
                if ("0".equals(code)) {
                    msg.what = 6;
                    msg.obj = loginBean;
                } else if ("1".equals(code)) {
                    msg.what = 7;
                    msg.obj = loginBean.getErrorCode();
                }
            }
        } catch (AppException e) {
            AppLogger.error(OverseaLogin.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        // Sent once on every path: success, error code or exception.
        this.handler.sendMessage(msg);
    }
}
