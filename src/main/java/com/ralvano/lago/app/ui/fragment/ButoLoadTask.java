package com.ralvano.lago.app.ui.fragment;

final class ButoLoadTask extends org.a.a.b {
    final ButoBukuaiFragment_ fragment;
    private final int type;

    ButoLoadTask(ButoBukuaiFragment_ fragment, String id,
                 String tag, int type) {
        super(id, tag);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void a() {
        // The load type is fixed when the task is built. Throwables from superLoadData go to the
        // default uncaught exception handler.
        try {
            fragment.superLoadData(type);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread
                    .currentThread(), e);
        }
    }

}
