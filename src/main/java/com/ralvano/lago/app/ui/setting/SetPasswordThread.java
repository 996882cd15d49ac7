/*
 * Sets a new password without the old one on a background thread and reports to
 * SetPasswordHandler. After code 1 it calls updatePassword with ignoreOldPwd; a code other than
 * "0" ends with 17 and the server message. On success with pwdType 1 it refreshes the account
 * through checkAccountStatus and echoLoginAccount, then logs out on the server. A logout code of
 * "0" gives 8 and a local logout, and "1" gives 9 with the message. Any exception gives -1
 * carrying it.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.IgnoreFlag;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class SetPasswordThread extends Thread {
    final SetPassword setPassword;
    private final Handler handler;
    private final String newPassword;

    SetPasswordThread(SetPassword setPassword, Handler handler, String newPassword) {
        this.setPassword = setPassword;
        this.handler = handler;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        this.handler.sendEmptyMessage(1);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("newPassword", this.newPassword);
            params.put("ignoreOldPwd", IgnoreFlag.IGNORE.code);
            SimpleResult result = UserApi.getInstance().updatePassword(this.setPassword.appContext, params);
            String code = result.getCode();

            if ("0".equals(code)) {
                // 16 is the default success outcome; the pwdType 1 branch may overwrite it, and
                // any other logout code leaves it at 16.
                message.what = 16;
                if (this.setPassword.pwdType == 1) {
                    // 重新获取账号信息
                    HashMap<String, Object> params_ = new HashMap<String, Object>();
                    params_.put("userLoginId", this.setPassword.appContext.getPartyId());
                    AccountStatus accountStatus = UserApi.getInstance().checkAccountStatus(this.setPassword.appContext, params_);
                    CommonUtils.echoLoginAccount(this.setPassword.appContext, accountStatus);

                    // 登录失效
                    Map<String, Object> params1 = new HashMap<String, Object>();
                    params1.put("host", NetworkUtils.getHostAddress());
                    params1.put("deviceNo", this.setPassword.appContext.getDeviceNo());
                    SimpleResult result1 = UserApi.getInstance().logout(this.setPassword.appContext, params1);
                    String code1 = result1.getCode();
                    if ("0".equals(code1)) {
                        message.what = 8;
                        // The local logout happens only after the server answers "0", so a failed
                        // server logout keeps the local session.
                        this.setPassword.appContext.logout();
                    } else if ("1".equals(code1)) {
                        message.what = 9;
                        message.obj = result1.getMessage();
                    }
                }
            } else {
                message.what = 17;
                message.obj = result.getMessage();
            }
        } catch (Exception e) {
            AppLogger.error(SetPassword.TAG, e.toString());
            message.what = -1;
            message.obj = e;
        }
        this.handler.sendMessage(message);
    }
}
