/*
 * BackgroundExecutor task that passes a comment's MediaGroup and a time value to
 * ReminderDetail_.runSendComment, reporting any throwable to the default uncaught-exception
 * handler.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.BackgroundExecutor;

import com.ralvano.lago.app.bean.MediaGroup;

/**
 * Sends a comment through the base sendComment (ReminderDetail_.runSendComment) with the given content and time.
 */
final class ReminderDetailSendTask extends BackgroundExecutor.Task {
    final ReminderDetail_ detail;
    private final MediaGroup content;
    /**
     * Passed through unchanged as runSendComment's long argument.
     */
    private final long time;

    ReminderDetailSendTask(ReminderDetail_ reminderDetail, String s, String s1, MediaGroup result, long time) {
        // The first string is the task id and the second its serial; the delay is zero.
        super(s, 0L, s1);
        this.detail = reminderDetail;
        this.content = result;
        this.time = time;
    }

    @Override
    public final void execute() {
        try {
            ReminderDetail_.runSendComment(detail, content, time);
        } catch (Throwable t) {
            // Without the early returns of the other tasks the effect is the same: execute ends
            // after the call or after the report.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }//try
    }

}
