/*
 * Runs LagoDetails_.callSuperSend with a type and text on BackgroundExecutor, under task id s and
 * serial s1 with no delay. Any throwable is passed to the default uncaught-exception handler
 * together with the current thread.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.BackgroundExecutor;

final class LagoDetailsSendTask extends BackgroundExecutor.Task {
    final LagoDetails_ host;
    private final int type;
    private final String text;

    LagoDetailsSendTask(LagoDetails_ host, String s, String s1, int type, String text) {
        super(s, 0L, s1);
        this.host = host;
        this.type = type;
        this.text = text;
    }

    @Override
    public final void execute() {
        try {
            LagoDetails_.callSuperSend(this.host, type, text);
        }
        catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
