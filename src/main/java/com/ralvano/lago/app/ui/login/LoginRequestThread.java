/*
 * Runs a mobile-number login on a background thread and reports the outcome to a Handler as
 * Messages. run first sends an empty what 1. It then builds a request map from the constructor's
 * account, zone and password, plus fixed type codes, the host address, the device number and the
 * app version, and calls UserApi login. The server code chooses the final message: what 6 carrying
 * the LoginResult, what 7 carrying its error code, or what -1 carrying a thrown AppException. Both
 * messages go to the same Handler, in that order, so it can open a progress dialog before the
 * result closes it.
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

final class LoginRequestThread extends Thread {
    final Login activity;

    private final String accountNo;
    private final String mobileZoneId;
    private final Handler handler;
    private final String password;

    LoginRequestThread(Login login, Handler handler, String accountNo, String mobileZoneId, String password) {
        this.activity = login;
        this.handler = handler;
        this.accountNo = accountNo;
        this.mobileZoneId = mobileZoneId;
        this.password = password;
    }

    @Override
    public final void run() {
        // Result message; a server code that is null or neither "0" nor "1" is sent as what 7.
        Message msg = Message.obtain();
        // Sent before the blocking request, so the Handler receives what 1 ahead of the result
        // message that this same thread sends later.
        this.handler.sendEmptyMessage(1);
        try {
            Map<String, Object> localHashMap = new HashMap<String, Object>();
            localHashMap.put("accountNo", this.accountNo);
            localHashMap.put("mobileZoneId", this.mobileZoneId);
            localHashMap.put("password", this.password);
            localHashMap.put("accountType", LoginAccountType.MOBILE_ACCOUNT.value);
            localHashMap.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
            localHashMap.put("operateType", "2");
            localHashMap.put("host", NetworkUtils.getHostAddress());
            localHashMap.put("deviceNo", this.activity.appContext.getDeviceNo());
            localHashMap.put("deviceType", ClientType.ANDROID.code);
            localHashMap.put("version", DeviceInfoUtil.getVersionName(this.activity));
            LoginResult loginBean = UserApi.getInstance().login(this.activity.appContext, localHashMap);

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
            AppLogger.error(Login.TAG, e.toString());
            msg.what = -1;
            msg.obj = e;
        }
        // Exactly one result message is sent, whether the login call returned or threw.
        this.handler.sendMessage(msg);
    }
}
