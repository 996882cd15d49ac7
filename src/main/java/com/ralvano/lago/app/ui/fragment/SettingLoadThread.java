/*
 * Runs logout on a worker thread and reports progress and the outcome to the handler as Message
 * what codes. It sends 1 at once. When getHostingState is non-zero it logs out directly; otherwise
 * it first checks the account status and may stop at 4, 5 or 6 without logging out. Logout result
 * code 0 maps to 8, and code 1 maps to 9 carrying the server message. Only AppException is caught,
 * and it maps to -1. Each run that ends without an uncaught exception sends one result message
 * after the first.
 */
package com.ralvano.lago.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.AccountStatus;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.BindStatus;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.DefaultFlag;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.ui.setting.SetPassword;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在子线程中处理注销，结果通过Handler发送
 */
final class SettingLoadThread extends Thread {
    /**
     * Receives every what code; each message is sent to it from this worker thread.
     */
    private final Handler handler;
    /**
     * Supplies the hosting state, app context and activity, all read on this worker thread.
     */
    final SettingFragment settingFragment;

    SettingLoadThread(SettingFragment settingFragment, Handler
            handler) {
        this.settingFragment = settingFragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // One message is obtained up front and filled by whichever branch runs. A result code
        // other than 0 or 1 leaves its what unset, but the message is still sent.
        Message message = Message.obtain();
        // Code 1 reaches the handler before any network call.
        handler.sendEmptyMessage(1);
        try {
            // Any non-zero hosting state takes the hosting path.
            if (settingFragment.getHostingState() != 0) {
                // 托管状态下直接注销
                Map<String, Object> params = new HashMap<>();
                params.put("host", NetworkUtils.getHost());
                params.put("deviceNo", settingFragment.appContext.getUserId
                        ());
                SimpleResult result = UserApi.getInstance().logout(settingFragment.appContext, params);
                String resultCode = result.getResultCode();
                // On success the stored host account is saved back as the login user, marked
                // IS_HOSTING.
                if ("0".equals(resultCode)) {
                    message.what = 8;
                    LoginResult loginResult = settingFragment.appContext.getHostAccount
                            ();
                    settingFragment.appContext.saveLoginUser(loginResult,
                            HostingState.IS_HOSTING.value, 0);
                } else if ("1".equals(resultCode)) {
                    message.what = 9;
                    // 返回错误信息
                    message.obj = result.getMessage();
                }
                handler.sendMessage(message);
                // Returning here keeps the sendMessage at the end of run from sending the same
                // message a second time.
                return;
            }
            // 非托管用户，先查询账号状态
            Map<String, Object> params = new HashMap<>();
            // The status is looked up with the party id as userLoginId.
            params.put("userLoginId", settingFragment.appContext.getPartyId
                    ());
            AccountStatus status = UserApi.getInstance().checkAccountStatus(settingFragment.appContext, params);
            String resultCode = status.getResultCode();
            if ("0".equals(resultCode)) {
                // 账号为默认状态且未绑定
                if (status.getAccountState() == DefaultState.DEFAULT.value && status.getBindStatus
                        () == BindStatus.NOT_BIND.value) {
                    // A positive last-update time for this party from FamilySyncManager stops the
                    // thread at 4, without logging out.
                    if (FamilySyncManager.getInstance(settingFragment.appContext)
                            .getLastUpdate(settingFragment.appContext.getPartyId
                                    ()) > 0) {
                        message.what = 4;
                    } else {
                        // Otherwise the saved lago_echo_account_no entry is overwritten with a
                        // newly encrypted value before the logout call.
                        settingFragment.appContext.saveString("lago_echo_account_no", DesUtil
                                .encrypt("DES_KEY_PLACEHOLDER", ""));
                        Map<String, Object> map = new HashMap<>();
                        map.put("host", NetworkUtils.getHost());
                        map.put("deviceNo", settingFragment.appContext.getUserId
                                ());
                        // Uses the same code mapping as the hosting path: 0 gives 8, and 1 gives 9
                        // with the message.
                        SimpleResult result1 = UserApi.getInstance().logout(settingFragment.appContext, map);
                        String res = result1.getResultCode();
                        if ("0".equals(res)) {
                            message.what = 8;
                        } else if ("1".equals(res)) {
                            message.what = 9;
                            message.obj = result1.getMessage();
                        }
                    }
                } else {
                    // 密码为默认状态，跳转到设置密码界面
                    if (status.getPasswordFlag() == DefaultFlag.DEFAULT.value) {
                        // Code 6 is reported whether or not an activity was there to start
                        // SetPassword, and no logout happens on this path.
                        message.what = 6;
                        // The fragment has no activity once the user has left the settings screen.
                        Activity activity = settingFragment.getActivity();
                        if (activity != null) {
                            Intent intent = new Intent(activity,
                                    SetPassword.class);
                            // pwd_type 1 is the only extra SetPassword receives here.
                            intent.putExtra("pwd_type",
                                    1);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim
                                    .push_left_in, R.anim.push_left_out);
                        }
                    } else {
                        // CommonUtils.echoLoginAccount receives the fresh status before the logout
                        // call; the result codes then map as in the other logout paths.
                        CommonUtils.echoLoginAccount(settingFragment.appContext, status);
                        Map<String, Object> map = new HashMap<>();
                        map.put("host", NetworkUtils.getHost());
                        map.put("deviceNo", settingFragment.appContext.getUserId
                                ());
                        SimpleResult logoutResult = UserApi.getInstance().logout(settingFragment.appContext, map);
                        String res = logoutResult.getResultCode();
                        if ("0".equals(res)) {
                            message.what = 8;
                        } else if ("1".equals(res)) {
                            message.what = 9;
                            message.obj = logoutResult.getMessage();
                        }
                    }
                }
            } else if ("1".equals(resultCode)) {
                // 返回错误信息
                message.what = 5;
                // Code 5 carries the status's error message rather than a logout message.
                message.obj = status.getErrorMessage();
            }
        } catch (AppException e) {
            // The exception is logged under the SettingFragment tag, and the handler gets -1 with
            // the exception itself as obj.
            AppLogger.error("SettingFragment", e.toString());
            message.what = -1;
            message.obj = e;
        }
        handler.sendMessage(message);
    }
}
