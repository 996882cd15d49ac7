/*
 * Background task that runs the owner's static callSuperLoadItems with a stored index, queued on
 * the AndroidAnnotations BackgroundExecutor under an id and serial key with zero delay.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.BackgroundExecutor;

final class LagoCycleEventTask extends BackgroundExecutor.Task {

    final LagoCycleEvent_ owner;
    private final int index;

    LagoCycleEventTask(LagoCycleEvent_ owner, String id, String serial, int index) {
        super(id, 0L, serial);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void execute() {
        try {
            LagoCycleEvent_.callSuperLoadItems(owner, index);
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler rather than ending
            // silently in the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
