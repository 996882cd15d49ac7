/*
 * Finishes a profile save on the handler's thread. Each of 4, 5 and -1 first closes the loading
 * dialog if there is one. 4 updates and persists the host account, shows a success toast and
 * closes the screen. 5 toasts the server's message and -1 the exception's message, and both leave
 * the screen open so the user can try again. Other codes are ignored.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

/**
 * 个人信息保存UI线程
 *
 */
final class SaveInfosHandler extends Handler {

    final PersonalInfors host;

    SaveInfosHandler(PersonalInfors host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4) {
            if (host.loadingDialog != null) {
                host.loadingDialog.dismiss();
            }
            // The main view is asked to refresh only when host.changed is set. A save with no
            // flagged edits skips it.
            if (host.changed) {
                com.ralvano.lago.app.enums.CommonUtils.sendMainViewRefresh(host.appContext);
            }

            // loginPartyId stays 0 when there is no primary account. The comparison below then
            // picks hosting, unless the current party id is itself 0.
            long loginPartyId = 0;
            LoginResult loginUser = host.appContext.getPrimaryAccount();
            if (loginUser != null) {
                loginPartyId = loginUser.getPartyId();
            }
            // Assumes the host account and its user info are non-null. The name always comes from
            // the on-screen name field.
            LoginResult result = host.appContext.getHostAccount();
            result.getUserInfo().setName(host.nameView.getText().toString());
            // The face URL is overwritten only when the profile has a non-blank one, so the stored
            // picture is kept otherwise.
            if (CommonUtils.isNotBlank(host.userInfo.getFacePictureUrl())) {
                result.getUserInfo().setFacePictureUrl(host.userInfo.getFacePictureUrl());
            }
            // Example: primary party 100 and current party 100 saves as not hosting, while current
            // party 200 saves as hosting. The last argument is 0 in both cases.
            if (host.appContext.getPartyId() == loginPartyId) {
                host.appContext.saveLoginUser(result, HostingState.IS_NOT_HOSTING.value, 0);
            } else {
                host.appContext.saveLoginUser(result, HostingState.IS_HOSTING.value, 0);
            }
            host.showShortToast(host.getString(R.string.person_userinfor_save_success));
            host.finish();
        } else if (msg.what == 5) {   //错误信息提示
            if (host.loadingDialog != null) {
                host.loadingDialog.dismiss();
            }
            // msg.obj is the server's message string, as put there by the submit thread.
            host.showShortToast((String) msg.obj);

        } else if (msg.what == -1) {
            if (host.loadingDialog != null) {
                host.loadingDialog.dismiss();
            }
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (Exception e) {
                AppLogger.error(PersonalInfors.logTag, e.toString());
            }
        }
    }
}
