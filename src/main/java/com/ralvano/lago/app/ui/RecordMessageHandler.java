/*
 * Runs record timer messages on the handler's thread, reaching the content screen through the
 * timer runnable it is built with. Message 0 ends a recording: it clears the recording flag, stops
 * the animation, dialog and media helper, and appends a time and url map to the record list.
 * Message 1 pushes the current offset into the countdown display.
 */
package com.ralvano.lago.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class RecordMessageHandler extends Handler {
	final ContentEntryRecordTimerRunnable holder;

	RecordMessageHandler(ContentEntryRecordTimerRunnable timer) {
		super();
		holder = timer;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Recording has ended: store the new record or report a too short one
			if (holder.entry.isRecording) {
				holder.entry.isRecording = false;
				ContentEntry.stopRecordAnimation(holder.entry);
				ContentEntry.STATE_DEFAULT = ContentEntry.STATE_PLAYING;
				if (holder.entry.recordDialog.isShowing()) {
					holder.entry.recordDialog.dismiss();
				}
				try {
					if (holder.entry.mediaHelper != null) {
						holder.entry.mediaHelper.stop();
					}
					holder.entry.recordList.setVisibility(View.VISIBLE);
					holder.entry.voiceBackground.setVisibility(View.GONE);
					
					Map<String, String> map = new HashMap<String, String>();
					// Any fractional part of the offset is dropped for the stored time.
					map.put("time", String.valueOf((int) ContentEntry.recordOffset));
					// The file name joins the record name with the current count, which is then
					// raised so the next recording gets a new file.
					map.put("url", AppConfig.recordDir + holder.entry.recordName
							+ holder.entry.recordCount + ".amr");
					holder.entry.recordItems.add(map);
					holder.entry.recordAdapter.notifyDataSetChanged();
					holder.entry.recordCount++;
					holder.entry.inputEnabled = true;
				} catch (Exception e) {
					AppLogger.error(ContentEntry.TAG, e.toString());
					// If stopping fails, a recording shorter than 1 is reported and dropped, and
					// the state is reset to idle; otherwise it is kept just as in the normal path.
					if (ContentEntry.recordOffset < 1) {
						holder.entry.showRecordFailedToast();
						ContentEntry.STATE_DEFAULT = ContentEntry.STATE_IDLE;
						return;
					} else {
						holder.entry.recordList.setVisibility(View.VISIBLE);
						holder.entry.voiceBackground.setVisibility(View.GONE);
						Map<String, String> map = new HashMap<String, String>();
						map.put("time", String.valueOf((int) ContentEntry.recordOffset));
						map.put("url", AppConfig.recordDir + holder.entry.recordName
								+ holder.entry.recordCount + ".amr");
						holder.entry.recordItems.add(map);
						holder.entry.recordAdapter.notifyDataSetChanged();
						holder.entry.recordCount++;
						holder.entry.inputEnabled = true;
						return;
					}
				}
			}
			break;
		case 1:
			// Case 1 falls through to default, which only breaks.
			holder.entry.updateRecordCountdown(ContentEntry.recordOffset);
		default:
			break;
		}
	}
}
