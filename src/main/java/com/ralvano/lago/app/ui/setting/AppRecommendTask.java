package com.ralvano.lago.app.ui.setting;

/**
 * Carries the position for one loadRecommend call until a() runs it.
 */
final class AppRecommendTask extends org.a.a.b {
    final AppRecommend_ recommend;

    private final int position;

    AppRecommendTask(AppRecommend_ recommend, String tag, String name, int position) {
        super(tag, name);
        this.recommend = recommend;
        this.position = position;
    }
    
    @Override
    public void a() {
        try {
            recommend.loadRecommend(position);
        } catch (Throwable th) {
            // Any failure from loadRecommend goes to the default uncaught handler instead of
            // escaping a().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
