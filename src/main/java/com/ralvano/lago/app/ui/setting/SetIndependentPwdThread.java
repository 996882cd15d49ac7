/*
 * Changes the password off the UI thread and reports to SetIndependentPwdHandler. It sends code 1
 * to show progress, then calls updatePassword with the old and new passwords and the ignore flag.
 * It then sends one final message: 16 with the result on code "0", 17 with the error code
 * otherwise, or -1 with any exception. On success the new password is also saved, DES-encrypted,
 * under "ydcy_lago_pwd".
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.IgnoreFlag;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.DesUtil;

import java.util.HashMap;
import java.util.Map;

final class SetIndependentPwdThread extends Thread {
    private final String newPassword;
    private final Handler handler;
    final SetIndependentPwd setIndependentPwd;

    SetIndependentPwdThread(SetIndependentPwd setIndependentPwd, Handler handler, String newPassword) {
        this.setIndependentPwd = setIndependentPwd;
        this.handler = handler;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        // One Message is filled by whichever branch runs, so exactly one outcome follows the
        // progress message.
        Message message = Message.obtain();
        handler.sendEmptyMessage(1);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("oldPassword", setIndependentPwd.oldPwd);
            params.put("newPassword", newPassword);
            params.put("ignoreOldPwd", IgnoreFlag.IGNORE.code);

            SimpleResult result = UserApi.getInstance().updatePassword(setIndependentPwd.appContext, params);

            String code = result.getCode();
            if ("0".equals(code)) {
                message.what = 16;
                message.obj = result;
                setIndependentPwd.appContext.saveString("ydcy_lago_pwd", DesUtil.encrypt("DES_KEY_PLACEHOLDER", newPassword));
            } else {
                message.what = 17;
                message.obj = result.getErrorCode();
            }
        } catch (Exception e) {
            AppLogger.error(SetIndependentPwd.TAG, e.toString());
            message.what = -1;
            message.obj = e;
        }
        handler.sendMessage(message);
    }
}
