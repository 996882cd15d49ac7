/*
 * Counts recording time on its own thread. While entry.isRecording stays true, it adds 0.1 to the
 * shared static ContentEntry.recordOffset every 100 ms and posts 1 to the RecordMessageHandler
 * built here. Once the offset reaches a nonzero AppConfig.expireSeconds, it posts 0 instead.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.util.AppLogger;

final class ContentEntryRecordTimerRunnable implements Runnable {
    final ContentEntry entry;
    Handler handler;

    ContentEntryRecordTimerRunnable(ContentEntry entry) {
        this.entry = entry;
        this.handler = new RecordMessageHandler(this);
    }

    @Override
    public final void run() {
        if (entry.isRecording) {
            ContentEntry.recordOffset = 0;
            while (entry.isRecording) {
                if (ContentEntry.recordOffset >= AppConfig.expireSeconds && AppConfig.expireSeconds != 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(100);
                        // Repeated 0.1 steps drift slightly: ten of them sum to
                        // 0.9999999999999999, so a 1-second limit trips on the eleventh tick.
                        ContentEntry.recordOffset += 0.1;
                        if (entry.isRecording) {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        AppLogger.error(ContentEntry.TAG, e.toString());
                    }
                }
            }
        }
    }

}
