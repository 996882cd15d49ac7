/*
 * Applies profile-load messages on the handler's thread. 1 shows the progress bar, and 2, 4, 5 and
 * -1 hide it. 4 stores and displays the profile, 5 maps an error code to a toast, and -1 shows the
 * exception's toast. When this handler was built with refresh false, a successful load is followed
 * by host.loadUserInfo(true). The user first sees one profile and then a refreshed one.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.util.AppLogger;

/**
 * 加载个人信息UI线程
 *
 */
final class PersonalInfosHandler extends Handler {

    final PersonalInfors host;
    private final boolean refresh;

    PersonalInfosHandler(PersonalInfors host, boolean refresh) {
        this.host = host;
        this.refresh = refresh;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            host.progressBar.setVisibility(View.VISIBLE);
        } else if (msg.what == 2) {
            host.progressBar.setVisibility(View.GONE);
        } else if (msg.what == 4) {
            // The profile is stored before showUserInfo is called, so that call, which is given
            // only the host, sees the new data.
            host.userInfo = (UserProfile3) msg.obj;
            host.progressBar.setVisibility(View.GONE);
            PersonalInfors.showUserInfo(host);
            // With refresh true no further load is asked for, so a refreshed result does not start
            // another load from here.
            if (!refresh) {
                host.loadUserInfo(true);
            }
        } else if (msg.what == 5) {
            host.progressBar.setVisibility(View.GONE);
            String errorCode = String.valueOf(msg.obj);
            if (AppContext.errorMessages.containsKey(errorCode)) {
                host.showToast(AppContext.errorMessages.get(errorCode));
            }
        } else if (msg.what == -1) { //有异常--显示加载出错 & 弹出错误消息
            host.progressBar.setVisibility(View.GONE);
            try {
                ((AppException) msg.obj).showToast(host);
            } catch (Exception e) {
                AppLogger.error(PersonalInfors.logTag, e.toString());
            }
        }
    }
}
