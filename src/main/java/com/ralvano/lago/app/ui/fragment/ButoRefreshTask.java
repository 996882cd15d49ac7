package com.ralvano.lago.app.ui.fragment;

final class ButoRefreshTask extends org.a.a.b {
    final ButoBukuaiFragment_ fragment;

    ButoRefreshTask(ButoBukuaiFragment_ fragment,
                    String id, String tag) {
        super(id, tag);
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // Any throwable from superLoadHeader goes to the default uncaught exception handler
        // instead of leaving this method.
        try {
            fragment.superLoadHeader();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread
                    .currentThread(), e);
        }
    }

}
