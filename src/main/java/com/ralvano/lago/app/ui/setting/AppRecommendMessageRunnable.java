/*
 * Captures an AppRecommend_ and a Message at construction and, when run, hands both to the static
 * AppRecommend_.runHandleMessage, so that call can run later as a Runnable.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Message;

final class AppRecommendMessageRunnable implements Runnable {
    final AppRecommend_ appRecommend;
    private final Message message;

    AppRecommendMessageRunnable(AppRecommend_ appRecommend, Message message) {
        this.appRecommend = appRecommend;
        this.message = message;
    }

    public void run() {
        AppRecommend_.runHandleMessage(this.appRecommend, this.message);
    }
}
