/*
 * Background thread that posts a comment interaction on a reminder through
 * RemindApi.addRemindInteract. It builds the request parameters from the reminder and from the
 * screen's appContext, and it takes the comment text from a stored inner message.
 */
package com.ralvano.lago.app.alarm;

import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.ContentType;
import com.ralvano.lago.app.enums.MessageType;
import com.ralvano.lago.app.net.RemindApi;

import java.util.HashMap;
import java.util.Map;

final class CustomAlarmCommentThread extends Thread {

	final CustomAlarmAlertFullScreen screen;
	private final PartyDetail remind;

	CustomAlarmCommentThread(CustomAlarmAlertFullScreen screen, PartyDetail remind) {
		this.screen = screen;
		this.remind = remind;
	}

	public final void run() {
		// Any exception while building or sending the request is caught and dropped, so a failed
		// post simply ends the thread.
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("remindId", this.remind.getRemindId());
			params.put("partyId", this.screen.appContext.getPartyId());
			// partyGroupId is filled from the reminder's modified stamp.
			params.put("partyGroupId", this.remind.getModifiedStamp());
			params.put("interactType", MessageType.COMMENT.code);
			params.put("contentType", ContentType.WORDS.code);
			// The comment text is looked up by message key through CommonUtils and is not written
			// here.
			params.put("descBrief",
					CommonUtils.getInnerMessageContent(this.screen.appContext,
							"LGRE000006"));
			
			RemindApi.getInstance();
			RemindApi.addRemindInteract(this.screen.appContext, params);
		} catch (Exception e) {
		}
	}
}
