/*
 * Applies save progress to the alarm-time screen on the handler's thread, keyed by msg.what: 1
 * shows a progress dialog, created once and then reused; 4 reports success; 5 reports failure; -1
 * shows the AppException carried in msg.obj. Any other code, such as 0, is ignored and leaves an
 * open dialog showing.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

final class CustomAlarmTimeHandler extends Handler {
		final CustomAlarmTimeSetting activity;

		CustomAlarmTimeHandler(CustomAlarmTimeSetting activity) {
			super();
			this.activity = activity;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (activity.dialog == null) {
					activity.dialog = CommonUtils.createProgressDialog(activity,
							activity.getString(R.string.is_now_saving));
				}
				if (activity.dialog != null) {
					activity.dialog.show();
				}
			} else if (msg.what == 4) {
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				// On success the lago's notice is reset before the screen returns originTime to
				// its caller under "CustomTime" and closes.
				CommonUtils.sendSingleNoticeReset(activity.appContext,
						activity.appContext.getPartyId(), activity.note.getLagoId());
				activity.showToastResource(R.string.lago_center_remind_setting_success_toast);
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("CustomTime", activity.originTime));
				activity.finish();
			} else if (msg.what == 5) {
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				activity.showToastResource(R.string.lago_center_remind_setting_failed_toast);
			} else if (msg.what == -1) {
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				// If msg.obj is not an AppException, the cast fails and the error is only logged.
				try {
					((AppException) msg.obj).showToast(activity);
				} catch (Exception e) {
					AppLogger.error("CustomAlarmTimeSetting", e.toString());
				}
			}
		}
	}
