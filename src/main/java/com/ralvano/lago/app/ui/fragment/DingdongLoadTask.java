/*
 * Background task that runs the template fragment's superclass loadData with the stored type,
 * built the same way as ButoLoadTask.
 */
package com.ralvano.lago.app.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class DingdongLoadTask extends BackgroundExecutor.Task {
    final DingdongChoicenessFragment_ fragment;
    private final int type;

    DingdongLoadTask(DingdongChoicenessFragment_ fragment, String
            id, String tag, int type) {
        // Zero delay; id and tag go to the executor task unchanged.
        super(id, 0L, tag);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void execute() {
        try {
            DingdongChoicenessFragment_.callSuperLoadData(fragment, type);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread
                    .currentThread(), e);
        }
    }

}
