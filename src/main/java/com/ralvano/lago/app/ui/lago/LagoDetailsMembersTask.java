/*
 * Runs LagoDetails_.callSuperSendMembers with a type and a comment list on BackgroundExecutor,
 * queued under id s and serial s1 with no delay. Tasks sharing a serial run one after another. Any
 * throwable goes to the default uncaught-exception handler with the current thread.
 */
package com.ralvano.lago.app.ui.lago;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

final class LagoDetailsMembersTask extends BackgroundExecutor.Task {
    final LagoDetails_ host;
    private final int type;
    private final List comments;

    LagoDetailsMembersTask(LagoDetails_ host, String s, String s1, int type, List comments) {
        super(s, 0L, s1);
        this.host = host;
        this.type = type;
        this.comments = comments;
    }

    @Override
    public final void execute() {
        try {
            LagoDetails_.callSuperSendMembers(this.host, type, comments);
        }
        catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
