/*
 * Background thread that sends the lago confirmation request through LagoApi.confirmLago. The
 * request carries three texts: the confirmation content, the last-confirmation content and an
 * event description built from the event type. Like the other request threads here, it posts 1 to
 * the handler first and then a single result message: 4, 5 with the server message, or -1 with the
 * exception. On success it also asks DraftDao to resync the note records for this party, family
 * and lago before reporting.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class CreateLagoThread extends Thread {
	private final Handler handler;
	final LagoDetails details;

	CreateLagoThread(final LagoDetails details, final Handler handler) {
		this.details = details;
		this.handler = handler;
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
			String confirmContent = "";
			String lastConfirmContent = "";
			String lagoEventContent = "";
			// Any scope other than the self scope takes the second branch, so that branch is not
			// limited to the family scope.
			if (details.lagoBean.getLagoType().equals(
					LagoScope.LAGO_WITH_MYSELF.code)) {
				// The self scope uses the same text key for both confirmation fields.
				confirmContent = LagoDetails.getLagoText(details, "LAGO000025");
				lastConfirmContent = LagoDetails.getLagoText(details,
						"LAGO000025");
			} else {
				confirmContent = LagoDetails.getLagoText(details, "LAGO000002");
				lastConfirmContent = LagoDetails.getLagoText(details,
						"LAGO000003");
			}

			params.put("confirmContent", confirmContent);
			params.put("lastConfirmContent", lastConfirmContent);

			if (EventType.ONE_TIME_EVENT.code.equals(details.lagoBean
					.getEventType())) {
				String temp = LagoDetails.getLagoText(details, "LAGO000006");
				Map<String, String> valuesMap = new HashMap<String, String>();
				// Holds a millisecond timestamp that is used as the event start time.
				Long lastPartyId;
				// With no fromTime the current time is used, so a one-time event without a start
				// still gets a formatted date.
				if (details.lagoBean.getFromTime() == null) {
					lastPartyId = System.currentTimeMillis();
				} else {
					lastPartyId = details.lagoBean.getFromTime();
				}
				valuesMap.put("startDatetime", CommonUtils
						.formatDateMinute(new Date(lastPartyId)));
				lagoEventContent = CommonUtils.replacePlaceholders(temp,
						valuesMap);
			} else if (EventType.CIRCULATE_EVENT.code.equals(details.lagoBean
					.getEventType())) {
				String temp = LagoDetails.getLagoText(details, "LAGO000008");
				String cycleType = details.lagoBean.getCycleType();
				String cycle = "";
				if (cycleType.equals(CycleType.DAY_CYCLE.code)) {
					cycle = details.getString(R.string.lago_center_detail_day);
				} else if (cycleType.equals(CycleType.WEEK_CYCLE.code)) {
					cycle = details.getString(R.string.lago_center_detail_weak);
				} else if (cycleType.equals(CycleType.MONTH_CYCLE.code)) {
					cycle = details
							.getString(R.string.lago_center_detail_month);
				} else if (cycleType.equals(CycleType.YEAR_CYCLE.code)) {
					cycle = details.getString(R.string.lago_center_detail_year);
				}
				// The cycle index is written as the literal ${Cycle_Index} token, not a number,
				// and valuesMap supplies no value for it. Only cycleEvent is substituted here.
				String replace = details
						.getString(R.string.lago_center_detail_this)
						+ "${Cycle_Index}" + cycle;
				Map<String, String> valuesMap = new HashMap<String, String>();
				valuesMap.put("cycleEvent", replace);
				lagoEventContent = CommonUtils.replacePlaceholders(temp,
						valuesMap);
			}
			// An event type that is neither one-time nor circulating leaves this empty, and it is
			// still sent.
			params.put("lagoEventContent", lagoEventContent);
			SimpleResult result = LagoApi.getInstance().confirmLago(
					details.appContext, params);
			// 处理结果
			String status = result.getCode();
			msg.what = -1;
			if (CommonUtils.isNotBlank(status)) {
				if (status.equals("0")) {
					msg.what = 4;
					// msg.what is already 4 here. If refreshing the local lago throws, the error is
					// logged and the outcome stays 4 because the lago was confirmed.
					try {
						DraftDao.getInstance(details.appContext).syncNoteRecords(details.appContext.getPartyId(), details.familyId, details.lagoId);
					} catch (Exception e) {
						AppLogger.error("LagoDetails", e.toString());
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
