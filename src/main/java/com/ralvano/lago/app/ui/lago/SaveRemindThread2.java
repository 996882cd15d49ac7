/*
 * Saves the alarm screen's reminders off the UI thread and reports each stage to the given
 * handler: 1 before the request, then one result message with 4, 5 or -1. It builds the request
 * from the activity's JSON and note and calls updateLagoRemind. On success it syncs the lago's
 * remind events before reporting.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

final class SaveRemindThread2 extends Thread {
		final CustomAlarmTimeSetting activity;
		private final Handler handler;

		SaveRemindThread2(CustomAlarmTimeSetting activity, Handler handler) {
			super();
			this.activity = activity;
			this.handler = handler;
		}

		@Override
		public final void run() {
			Message message = Message.obtain();
			this.handler.sendEmptyMessage(1);
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				String lagoRemindJson = activity.buildRequestJson();
				// A blank JSON adds no addReminds, yet the request still goes out with the group
				// and lago ids.
				if (CommonUtils.isNotBlank(lagoRemindJson)) {
					// 循环事件只有在开关打开时才提交提醒
					if (EventType.CIRCULATE_EVENT.code.equals(activity.note.getEventType())) {
						if (activity.switchButton.isChecked()) {
							params.put("addReminds", lagoRemindJson);
						}
					} else {
						params.put("addReminds", lagoRemindJson);
					}
				}
				params.put("partyGroupId", activity.note.getPartyGroupId());
				params.put("lagoId", activity.note.getLagoId());
				// 调用api接口更新提醒
				SimpleResult result = LagoApi.getInstance().updateLagoRemind(activity.appContext, params);
				String code = result.getCode();
				// Result code "0" is success and reloads this lago's reminders. Code "1", a null
				// or any other code is failure. An exception that is not an AppException leaves
				// what at 0.
				if ("0".equals(code)) {
					message.what = 4;
					// The sync finishes before the success message is sent, so the screen closes
					// only after the local remind events are refreshed.
					DraftDao.getInstance(activity.appContext).syncRemindEvents(activity,
							activity.appContext.getPartyId(), activity.note.getLagoId(), activity.note.getPartyGroupId());
				} else {
					message.what = 5;
					// On failure, obj carries the result's error code rather than an exception.
					message.obj = result.getErrorCode();
				}

			} catch (AppException e) {
				message.what = -1;
				message.obj = e;
			} catch (Exception e) {
				AppLogger.error("CustomAlarmTimeSetting", e.toString());
			}
			this.handler.sendMessage(message);
		}
	}
