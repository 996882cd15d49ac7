package com.ralvano.lago.app.ui.setting;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Carries the position for one loadRecommend call until execute() runs it.
 */
final class AppRecommendTask extends BackgroundExecutor.Task {
    final AppRecommend_ recommend;

    private final int position;

    AppRecommendTask(AppRecommend_ recommend, String tag, String name, int position) {
        super(tag, 0L, name);
        this.recommend = recommend;
        this.position = position;
    }
    
    @Override
    public void execute() {
        try {
            AppRecommend_.runLoadRecommend(recommend, position);
        } catch (Throwable th) {
            // Any failure from loadRecommend goes to the default uncaught handler instead of
            // escaping execute().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
