/*
 * Decides the next step when the splash animation ends by comparing the installed version code
 * with the version stored on the activity.
 */
package com.ralvano.lago.app;

import android.view.animation.Animation;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.util.AppLogger;

/**
 * @className com.ralvano.lago.app#SplashAnimationListener
 */
final class SplashAnimationListener implements Animation.AnimationListener {
    final AppStart activity;

    SplashAnimationListener(AppStart activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A newer install sends 1001, which StartHandler turns into the guide page; otherwise 1000
        // opens the main page. Migration steps then follow from the stored version: for example,
        // version 14 triggers both logout and message clearing, while 15 only clears messages.
        if (CommonUtils.getVersionCode(activity) > activity.version) { // 版本升级
            activity.handler.sendEmptyMessage(1001);
            if (activity.version < 15) {
                activity.appContext.logout();
            }
            if (activity.version < 16) {
                try {
                    MessageSyncManager.getInstance(activity.appContext).clearMessages();
                } catch (Exception e) {
                    AppLogger.error("AppStart", e.toString());
                }
            }
        } else { // 版本不需要升级
            activity.handler.sendEmptyMessage(1000);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
