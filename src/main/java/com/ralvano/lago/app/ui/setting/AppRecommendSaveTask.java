package com.ralvano.lago.app.ui.setting;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Carries the arguments for one sendRecommend call until execute() runs it.
 */
final class AppRecommendSaveTask extends BackgroundExecutor.Task {
    final AppRecommend_ recommend;

    private final Long entryId;
    private final String content;
    private final String extra;

    AppRecommendSaveTask(AppRecommend_ recommend, String tag, String name, Long entryId, String content, String extra) {
        super(tag, 0L, name);
        this.recommend = recommend;
        this.entryId = entryId;
        this.content = content;
        this.extra = extra;
    }
    
    @Override
    public void execute() {
        try {
            AppRecommend_.runSendRecommend(recommend, entryId, content, extra);
        } catch (Throwable th) {
            // Errors from sendRecommend go to the default uncaught handler instead of escaping
            // execute().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
