/*
 * Background thread that pauses the lago by sending a text built from the user's reason through
 * LagoApi.confirmPause. It reports to the handler with the same codes as the other request
 * threads. For a self-scope circulating lago, a successful pause is followed one second later by a
 * second request, confirmPausedLago, whose result replaces the outcome with 6 or 7. Any exception
 * in either request, including an interrupted sleep, reports -1.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

final class PauseLagoThread extends Thread {
	private final Handler handler;
	private final String pauseReason;
	final LagoDetails details;

	PauseLagoThread(final LagoDetails details, final Handler handler,
			final String pauseReason) {
		this.details = details;
		this.handler = handler;
		this.pauseReason = pauseReason;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lagoId", details.lagoId);
			params.put("partyGroupId", details.familyId);
			params.put("lagoEventId", details.lagoEventId);

			// The reason is substituted into the pauseReason placeholder of the looked-up text.
			String temp = LagoDetails.getLagoText(details, "LAGO000015");
			Map<String, String> valuesMap = new HashMap<String, String>();
			valuesMap.put("pauseReason", pauseReason);
			String content = CommonUtils.replacePlaceholders(temp, valuesMap);
			params.put("content", content);
			SimpleResult result = LagoApi.getInstance().confirmPause(
					details.appContext, params);
			// 处理结果
			String status = result.getCode();
			msg.what = -1;
			if (CommonUtils.isNotBlank(status)) {
				if (status.equals("0")) {
					// Stays 4 if the second request is skipped or returns a status other than "0"
					// or "1".
					msg.what = 4;
					Thread.sleep(1000);
					// 自己参与的循环事件：暂停后再确认一次
					if (details.lagoBean.getLagoType().equals(
							LagoScope.LAGO_WITH_MYSELF.code)
							&& details.lagoBean.getEventType().equals(
									EventType.CIRCULATE_EVENT.code)) {
						// A fresh map, so the pause content from the first request is not resent.
						// Only the ids and the two confirmation texts go with the second call.
						params = new HashMap<String, Object>();
						params.put("lagoId", details.lagoId);
						params.put("partyGroupId", details.familyId);
						params.put("lagoEventId", details.lagoEventId);

						String confirmContent = "";
						String lastConfirmContent = "";
						// Both texts come from the same key and receive the same reason, so they
						// end up identical.
						temp = LagoDetails.getLagoText(details, "LAGO000028");
						confirmContent = temp;
						temp = LagoDetails.getLagoText(details, "LAGO000028");
						lastConfirmContent = temp;

						valuesMap = new HashMap<String, String>();
						valuesMap.put("pauseReason", pauseReason);
						confirmContent = CommonUtils.replacePlaceholders(
								confirmContent, valuesMap);
						lastConfirmContent = CommonUtils.replacePlaceholders(
								lastConfirmContent, valuesMap);
						params.put("confirmContent", confirmContent);
						params.put("lastConfirmContent", lastConfirmContent);

						result = LagoApi.getInstance().confirmPausedLago(
								details.appContext, params);
						// 处理结果
						status = result.getCode();
						if (CommonUtils.isNotBlank(status)) {
							if (status.equals("0")) {
								msg.what = 6;
							} else if (status.equals("1")) {
								msg.what = 7;
								msg.obj = result.getMessage();
							}
						}
					}

				} else if (status.equals("1")) {
					msg.what = 5;
					msg.obj = result.getMessage();
				}
			}
		} catch (Exception e) {
			AppLogger.error("LagoDetails", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
