/*
 * Clears the app cache on a background thread and reports through the handler: what 1 before the
 * work starts, then 2 on success or -1 if clearCache throws.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.util.AppLogger;

final class SettingCacheClearThread extends Thread {

    final SettingFragment fragment;
    private final Handler handler;

    SettingCacheClearThread(SettingFragment settingfragment, Handler handler1) {
    	this.fragment = settingfragment;
        handler = handler1;
    }

    @Override
    public final void run() {
        Message message = new Message();
        // This is sent first, so the progress dialog is queued ahead of the result message that
        // dismisses it.
        handler.sendEmptyMessage(1);
        try {
            fragment.appContext.clearCache();
            message.what = 2;
        } catch (Exception exception) {
            AppLogger.error("SettingFragment", exception.toString());
            message.what = -1;
        }
        handler.sendMessage(message);
    }
}
