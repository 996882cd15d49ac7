/*
 * Background task that runs the fragment's superclass loadData with the type given at
 * construction.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class ButoLoadTask extends BackgroundExecutor.Task {
    final ButoBukuaiFragment_ fragment;
    private final int type;

    ButoLoadTask(ButoBukuaiFragment_ fragment, String id,
                 String tag, int type) {
        // 0L asks for no delay; id and tag go to the executor task unchanged.
        super(id, 0L, tag);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void execute() {
        try {
            ButoBukuaiFragment_.callSuperLoadData(fragment, type);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread
                    .currentThread(), e);
        }
    }

}
