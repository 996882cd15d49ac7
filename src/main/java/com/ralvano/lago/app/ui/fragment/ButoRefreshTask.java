/*
 * Background task that runs the fragment's superclass loadHeader, which ButoRefreshListener starts
 * before reloading the data.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class ButoRefreshTask extends BackgroundExecutor.Task {
    final ButoBukuaiFragment_ fragment;

    ButoRefreshTask(ButoBukuaiFragment_ fragment,
                    String id, String tag) {
        super(id, 0L, tag);
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        try {
            ButoBukuaiFragment_.callSuperLoadHeader(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread
                    .currentThread(), e);
        }
    }

}
