/*
 * Builds a ResultDetail from one JSON message object. It parses string-encoded ids with
 * Long.valueOf, narrows numeric Double values, and keeps the nested "parasValue" structure as
 * UTF-8 JSON bytes.
 */
package com.ralvano.lago.app.parser;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class MessageParser {

	/**
	 * The parsed map is used without a null check, and the first four keys are read
	 * unconditionally.
	 */
	public static ResultDetail parseMessage(String json) {
		ResultDetail message = new ResultDetail();
		Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		
		// Required keys: id, receiverPartyId, receiverPartyGroupId and innerMessageId must each be
		// a string of digits. A missing one passes null to Long.valueOf, which throws
		// NumberFormatException.
		message.setCreatedStamp(Long.valueOf((String) map.get("id")));
		message.setUpdatedStamp( Long.valueOf((String) map.get("receiverPartyId")));
		message.setStartStamp( Long.valueOf((String) map.get("receiverPartyGroupId")));
		message.setEndStamp( Long.valueOf((String) map.get("innerMessageId")));
		message.setThumbUrl((String) map.get("messageTitle"));
		message.setSourceUrl((String) map.get("description"));
		if (map.get("messageTime")!=null) {
			// longValue truncates toward zero, so a value of 1.5E12 is stored as 1500000000000.
			message.setParentId(Double.valueOf((Double) map.get("messageTime")).longValue());
		}
		if (map.get("messageType")!=null) {
			message.setAddress((String) map.get("messageType"));
		}
		if (map.get("permissionType")!=null) {
			message.setPhone((String) map.get("permissionType"));
		}
		if ( map.get("status")!=null) {
			message.setEmail((String) map.get("status"));
		}
		if (map.get("senderPartyId")!=null) {
			message.setMinCount(Long.valueOf((String) map.get("senderPartyId")));
		}
		if (map.get("senderPartyGroupId")!=null) {
			message.setMaxCount(Long.valueOf((String) map.get("senderPartyGroupId")));
		}
		if (map.get("taskId")!=null) {
			message.setTotal(Long.valueOf((String) map.get("taskId")));
		}
		if (map.get("taskDescription")!=null) {
			message.setWebsite((String) map.get("taskDescription"));
		}
		if (map.get("taskType")!=null) {
			message.setRemark((String) map.get("taskType"));
		}
		if (map.get("businessId")!=null) {
			message.setSize(Long.valueOf((String) map.get("businessId")));
		}
		if (map.get("hasHandled")!=null) {
			// shortValue narrows the Double, so 1.0 stores 1 and 0.0 stores 0.
			message.setType(Double.valueOf((Double) map.get("hasHandled")).shortValue());
		}
		if (map.get("startTime")!=null) {
			message.setOwnerId(Double.valueOf((Double) map.get("startTime")).longValue());
		}
		if (map.get("finishTime")!=null) {
			message.setGroupId(Double.valueOf((Double) map.get("finishTime")).longValue());
		}
		if (map.get("isActive")!=null) {
			message.setStatus(Double.valueOf((Double) map.get("isActive")).shortValue());
		}
		if (map.get("createdStamp")!=null) {
			message.setExtraId(Double.valueOf((Double) map.get("createdStamp")).longValue());
		}
		if (map.get("lastUpdatedStamp")!=null) {
			message.setRefId(Double.valueOf((Double) map.get("lastUpdatedStamp")).longValue());
		}
		if (map.get("parasValue")!=null) {
			// The nested value is written back out as JSON text rather than mapped to fields, so
			// its whole structure is kept in the payload.
			String json1 = JsonUtils.toJson(map.get("parasValue"));
			try {
				if (CommonUtils.isNotBlank(json1)) {
					message.setPayload(json1.getBytes("UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// reached in practice. If it were, the payload would stay unset.
				e.printStackTrace();
			}
		}
		
		return message;
	}
}
