/*
 * Implements press-to-record on the voice button. Down starts a clip and the timer thread. A
 * vertical drag past a fifth of the screen height switches to cancel. Up stops the clip and then
 * discards it, rejects it as too short, or adds it to recordItems. Progress runs through the
 * static ContentEntry.STATE_DEFAULT and the entry's isRecording flag, which the timer and the
 * light animations also read, so the order in which these are updated matters.
 */
package com.ralvano.lago.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.MediaHelper;

import java.util.HashMap;
import java.util.Map;

final class ContentEntryVoiceTouchListener implements View.OnTouchListener {
    final ContentEntry entry;
    /**
     * The Y position where the press began; moves are measured against it.
     */
    int startY;

    ContentEntryVoiceTouchListener(ContentEntry entry) {
        this.entry = entry;
        this.startY = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                entry.isRecording = true;
                // A press while the static state already says recording only sets isRecording.
                if (ContentEntry.STATE_DEFAULT == ContentEntry.STATE_RECORDING) {
                    // 正在录音
                    break;
                }
                startY = (int) event.getY();
                ContentEntry.showRecordDialog(entry);
                // At most AppConfig.type clips are allowed. Beyond that, down only sets
                // isRecording and calls showRecordDialog.
                if (entry.recordCount < AppConfig.type) {
                    // 准备录音
                    entry.mediaHelper = new MediaHelper(entry.recordName + entry.recordCount);
                    ContentEntry.STATE_DEFAULT = ContentEntry.STATE_RECORDING;
                    // 开始录音动画
                    ContentEntry.startRecordAnimation(entry);
                    try {
                        entry.mediaHelper.startRecording();
                    } catch (Exception e) {
                        AppLogger.error(ContentEntry.TAG, e.toString());
                        entry.mediaHelper = null;
                        // If starting fails the helper is dropped, so the following up finds null
                        // and just returns to idle.
                        ContentEntry.STATE_DEFAULT = ContentEntry.STATE_IDLE;
                        break;
                    }
                    // 开始录音线程
                    entry.startRecordThread();
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up that arrives after isRecording was already cleared does nothing.
                if (!entry.isRecording) {
                    break;
                }

                entry.isRecording = false;
                // 释放录音动画
                ContentEntry.stopRecordAnimation(entry);
                if (entry.recordDialog.isShowing()) {
                    entry.recordDialog.dismiss();
                }
                if (entry.mediaHelper == null) {
                    ContentEntry.STATE_DEFAULT = ContentEntry.STATE_IDLE;
                    break;
                }
                // At the clip limit the down started nothing, so nothing is stopped or saved.
                if (entry.recordCount >= AppConfig.type) {
                    break;
                }

                try {
                    if (entry.mediaHelper != null) {
                        entry.mediaHelper.stopRecording();
                    }
                } catch (Exception e) {
                    AppLogger.error(ContentEntry.TAG, e.toString());
                }

                // A drag into cancel deletes the file after stopping it, and the state stays at
                // cancel.
                if (ContentEntry.STATE_DEFAULT == ContentEntry.STATE_CANCEL) {
                    entry.deleteRecordFile();
                    break;
                }

                ContentEntry.STATE_DEFAULT = ContentEntry.STATE_PLAYING;

                // recordOffset is the timer's count in seconds, and AppConfig.state is the minimum
                // length. With a minimum of 1, a 0.6-second clip is rejected. A kept clip's time
                // is truncated, so 3.7 becomes "3".
                if (ContentEntry.recordOffset < AppConfig.state) {
                    // 实在太短了
                    entry.showRecordFailedToast();
                    ContentEntry.STATE_DEFAULT = ContentEntry.STATE_IDLE;
                    break;
                } else {
                    entry.recordList.setVisibility(View.VISIBLE);
                    entry.inputEnabled = true;
                    entry.voiceBackground.setVisibility(View.GONE);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("time", String.valueOf((int) ContentEntry.recordOffset));
                    // This uses the same recordName and recordCount as the MediaHelper name, which
                    // is why recordCount is incremented only after this item is added.
                    map.put("url", new StringBuilder(String.valueOf(AppConfig.recordDir)).append(entry.recordName).append(entry.recordCount).append(".amr").toString());
                    entry.recordItems.add(map);
                    entry.recordAdapter.notifyDataSetChanged();
                    entry.recordCount++;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // On a 1920px-tall screen the threshold is 384px; drifting back within it returns
                // to recording.
                if (Math.abs(startY - y) > entry.screenHeight / 5) {
                    ContentEntry.STATE_DEFAULT = ContentEntry.STATE_CANCEL;
                    ContentEntry.switchRecordHint(entry, ContentEntry.STATE_CANCEL);
                } else {
                    ContentEntry.STATE_DEFAULT = ContentEntry.STATE_RECORDING;
                    ContentEntry.switchRecordHint(entry, ContentEntry.STATE_RECORDING);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
