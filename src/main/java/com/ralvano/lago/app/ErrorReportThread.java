/*
 * Shows a crash report dialog on its own thread, started by AppException's uncaught-exception
 * handler with the report text.
 */
package com.ralvano.lago.app;

import android.content.Context;
import android.os.Looper;

import com.ralvano.lago.app.enums.CommonUtils;

/**
 * @className com.ralvano.lago.app#ErrorReportThread
 */
final class ErrorReportThread extends Thread {
    private final Context context;

    private final String  reportText;

    final AppException exceptionHandler;

    ErrorReportThread(final AppException exceptionHandler, final Context context, final String reportText) {
        this.exceptionHandler = exceptionHandler;
        this.context = context;
        this.reportText = reportText;
    }

    @Override
    public final void run() {
        // Prepares a message queue for this thread before the dialog call, and loop then blocks to
        // run it, so the thread stays alive while the dialog is up.
        Looper.prepare();
        CommonUtils.showErrorDialog(context, reportText);
        Looper.loop();
    }
}
