/*
 * Runs on a background thread to report the user's response to the current lago event through
 * LagoApi.lagoComplete. It posts 1 to the handler first, then builds the request text from the
 * lago's scope, event type and cycle. The cycle index comes from the locally stored event in
 * DraftDao, so that record must exist for the current lagoEventId. The outcome goes back to the
 * same handler as one Message: 4 on status "0", 5 with the server message on "1", and -1 with the
 * exception when anything throws.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

final class ConfirmLagoThread extends Thread {
	private final Handler handler;
	/**
	 * Chooses the confirmState sent with the request: true sends "02" and false sends "03".
	 */
	private final boolean confirmed;
	final LagoDetails details;

	ConfirmLagoThread(final LagoDetails details, final Handler handler,
			boolean confirmed) {
		this.details = details;
		this.handler = handler;
		this.confirmed = confirmed;
	}

	@Override
	public final void run() {
		// Obtained before the try so the catch can fill the same message. A status other than "0"
		// or "1" sends it with what -1.
		Message msg = Message.obtain();
		// Sent before any work so the handler can show its progress dialog. The result message is
		// posted later to the same handler queue, so it is handled after this one.
		handler.sendEmptyMessage(1);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lagoId", details.lagoId);
			params.put("partyGroupId", details.familyId);
			params.put("lagoEventId", details.lagoEventId);
			String confirmContent = "";
			String lastConfirmContent = "";
			int cycleIndex = DraftDao.getInstance(details.appContext)
					.getLagoEvent(details.appContext.getPartyId(),
							details.lagoEventId).getCycleIndex();
			// Holds the cycle word for the lago's cycle type. An unknown type leaves it empty, so
			// the text becomes just the "this" string followed by the index.
			String cycle_event = "";
			String cycleType = details.lagoBean.getCycleType();
			if (cycleType.equals(CycleType.DAY_CYCLE.code)) {
				cycle_event = details.getString(R.string.lago_center_detail_day);
			} else if (cycleType.equals(CycleType.WEEK_CYCLE.code)) {
				cycle_event = details
						.getString(R.string.lago_center_detail_weak);
			} else if (cycleType.equals(CycleType.MONTH_CYCLE.code)) {
				cycle_event = details
						.getString(R.string.lago_center_detail_month);
			} else if (cycleType.equals(CycleType.YEAR_CYCLE.code)) {
				cycle_event = details
						.getString(R.string.lago_center_detail_year);
			}
			// The scope code is read from getLagoType. If it matches neither scope, both
			// contents stay empty and are still sent.
			if (details.lagoBean.getLagoType().equals(
					LagoScope.LAGO_WITH_MYSELF.code)) {
				if (details.lagoBean.getEventType().equals(
						EventType.ONE_TIME_EVENT.code)) {
					confirmContent = LagoDetails.getLagoText(details,
							"LAGO000026");
					lastConfirmContent = confirmContent;
				} else {
					String temp = LagoDetails.getLagoText(details, "LAGO000027");
					Map<String, String> valuesMap = new HashMap<String, String>();
					valuesMap.put("partyName", details.lagoBean.getPartyName());
					// For example, cycle index 3 on a weekly lago gives the "this" string, then 3,
					// then the week string, with no separators added between them.
					valuesMap
							.put("cycleEvent", details
									.getString(R.string.lago_center_detail_this)
									+ cycleIndex + cycle_event);
					confirmContent = CommonUtils.replacePlaceholders(temp,
							valuesMap);
					lastConfirmContent = confirmContent;
				}
			} else if (details.lagoBean.getLagoType().equals(
					LagoScope.LAGO_WITH_FAMILY.code)) {
				if (details.lagoBean.getEventType().equals(
						EventType.ONE_TIME_EVENT.code)) {
					// One-time family events use two different text keys for content and
					// lastContent, while the self scope sends the same text in both fields.
					confirmContent = LagoDetails.getLagoText(details,
							"LAGO000011");
					lastConfirmContent = LagoDetails.getLagoText(details,
							"LAGO000012");
				} else {
					String temp = LagoDetails.getLagoText(details, "LAGO000013");
					// Built once and put into two separate maps, so both templates get the same
					// cycleEvent value.
					String replace = details
							.getString(R.string.lago_center_detail_this)
							+ cycleIndex + cycle_event;
					Map<String, String> valuesMap = new HashMap<String, String>();
					valuesMap.put("cycleEvent", replace);
					confirmContent = CommonUtils.replacePlaceholders(temp,
							valuesMap);

					temp = LagoDetails.getLagoText(details, "LAGO000014");
					valuesMap = new HashMap<String, String>();
					valuesMap.put("cycleEvent", replace);
					lastConfirmContent = CommonUtils.replacePlaceholders(temp,
							valuesMap);
				}
			}
			params.put("content", confirmContent);
			params.put("lastContent", lastConfirmContent);
			if (confirmed)
				params.put("confirmState", "02");
			else 
				params.put("confirmState", "03");
			SimpleResult result = LagoApi.getInstance().lagoComplete(
					details.appContext, params);
			// 处理结果
			String status = result.getCode();
			// This is the default for a blank or unrecognised status. In that case msg.obj stays
			// unset, unlike the catch path, which puts the exception there.
			msg.what = -1;
			if (CommonUtils.isNotBlank(status)) {
				if (status.equals("0")) {
					msg.what = 4;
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
