/*
 * Parses reminder replies read from a stream into two lists: reminders as LagoMember beans and
 * events as LagoEvent beans. Two entry points share the same code check and error handling. One
 * expects the value to be the reminder array itself. The other expects an object holding a
 * lagoReminder array and a lagoEvent array. Both hand their reminder array to one helper that
 * appends to the response's reminder list. The lists stay empty when the reply fails to parse, has
 * a non-success code or omits a section.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReminderListResponse extends BaseBean {
	private List<LagoMember> reminders;
	private List<LagoEvent> lagoEvents;
	
	/**
	 * Both lists start empty and are only appended to, so the getters never return null.
	 */
	public ReminderListResponse() {
		reminders = new ArrayList<LagoMember>();
		lagoEvents = new ArrayList<LagoEvent>();
	}
	
	/**
	 * Use this for replies whose value is the reminder array itself. Code "1" stores errorCode as
	 * text, and other codes store only the code.
	 */
	public static ReminderListResponse parseReminders(final AppContext context, final InputStream stream) {
		final String response = ResponseReader.read(context, stream);
		final Map<String, Object> responseMap = JsonUtils.fromJsonToMap(response);
		final ReminderListResponse rsp = new ReminderListResponse();
		if (null != responseMap) {
			final String responseCode = (String)responseMap.get("code");
			rsp.setCode(responseCode);
			if (responseCode.equals("0")) {
				// The value is serialized back to JSON text so the helper can parse it as a list.
				addReminders(JsonUtils.toJson(responseMap.get("value")), rsp);
			}
			else if (responseCode.equals("1")) {
				final String errorCode = String.valueOf(responseMap.get("errorCode"));
				rsp.setErrorCode(errorCode);
			}
		}
		return rsp;
	}
	
	/**
	 * Appends one LagoMember per array element to rsp.reminders, returning at once on blank text
	 * so a missing section adds nothing. Existing entries are kept, so two calls on one response
	 * append both sets.
	 */
	private static void addReminders(final String rmdsJson, final ReminderListResponse rsp) {
		if (!CommonUtils.isNotBlank(rmdsJson)) {
			return;
		}
		final List<Object> rmds = JsonUtils.fromJsonToList(rmdsJson);
		for (int i = 0; i < rmds.size(); ++i) {
			final String rmdJson = JsonUtils.toJson(rmds.get(i));
			final Map<String, Object> rmdMap = JsonUtils.fromJsonToMap(rmdJson);
			final LagoMember rmd = new LagoMember();
			// ids arrive as strings, numbers as Double
			if (null != rmdMap.get("id")) {
				rmd.setPartyId(Long.valueOf((String)rmdMap.get("id")));
			}
			if (null != rmdMap.get("partyId")) {
				rmd.setLagoEventId(Long.valueOf((String)rmdMap.get("partyId")));
			}
			if (null != rmdMap.get("partyGroupId")) {
				rmd.setPartyGroupId(Long.valueOf((String)rmdMap.get("partyGroupId")));
			}
			if (null != rmdMap.get("lagoId")) {
				rmd.setCreatedStamp(Long.valueOf((String)rmdMap.get("lagoId")));
			}
			if (null != rmdMap.get("lagoEventId")) {
				rmd.setLastUpdatedStamp(Long.valueOf((String)rmdMap.get("lagoEventId")));
			}
			rmd.setLagoState((String)rmdMap.get("reminderType"));
			if (null != rmdMap.get("reminderIndex")) {
				// reminderIndex truncates from Double, so 2.0 gives 2.
				rmd.setOrderNumber((int)((double)(Double)rmdMap.get("reminderIndex")));
			}
			// These strings are copied without a presence check, so an absent key sets null.
			rmd.setConfirmState((String)rmdMap.get("reminderText"));
			rmd.setRemark((String)rmdMap.get("originTimeType"));
			if (null != rmdMap.get("originTime")) {
				// originTime takes the Double-to-long path, so 1500.0 gives 1500L.
				rmd.setConfirmId(Long.valueOf((long)(double)(Double)rmdMap.get("originTime")));
			}
			if (null != rmdMap.get("offsetMinute")) {
				// offsetMinute truncates to int, so 30.0 gives 30.
				rmd.setInteractCount((int)((double)(Double)rmdMap.get("offsetMinute")));
			}
			if (null != rmdMap.get("createdStamp")) {
				rmd.setFromTime(Long.valueOf((long)(double)(Double)rmdMap.get("createdStamp")));
			}
			if (null != rmdMap.get("lastUpdatedStamp")) {
				rmd.setToTime(Long.valueOf((long)(double)(Double)rmdMap.get("lastUpdatedStamp")));
			}
			if (null != rmdMap.get("eventType")) {
				rmd.setNickname((String)rmdMap.get("eventType"));
			}
			if (null != rmdMap.get("cycleType")) {
				rmd.setAvatarUrl((String)rmdMap.get("cycleType"));
			}
			if (null != rmdMap.get("fromTime")) {
				rmd.setJoinTime(Long.valueOf((long)(double)(Double)rmdMap.get("fromTime")));
			}
			if (null != rmdMap.get("toTime")) {
				rmd.setLeaveTime(Long.valueOf((long)(double)(Double)rmdMap.get("toTime")));
			}
			rsp.reminders.add(rmd);
		}
	}
	
	/**
	 * Use this for replies whose value is an object holding both sections. Reminders are added
	 * first, then events, and either section may be absent.
	 */
	public static ReminderListResponse parseRemindersAndEvents(final AppContext context, final InputStream stream) {
		final String response = ResponseReader.read(context, stream);
		final ReminderListResponse rsp = new ReminderListResponse();
		final Map<String, Object> responseMap = JsonUtils.fromJsonToMap(response);
		if (null != responseMap) {
			final String responseCode = (String)responseMap.get("code");
			rsp.setCode(responseCode);
			if (responseCode.equals("0")) {
				final String valueJson = JsonUtils.toJson(responseMap.get("value"));
				final Map<String, Object> valueMap = JsonUtils.fromJsonToMap(valueJson);
				// lagoReminder goes through the shared helper, which checks for blank text itself.
				String rsJson = JsonUtils.toJson(valueMap.get("lagoReminder"));
				addReminders(rsJson, rsp);
				rsJson = JsonUtils.toJson(valueMap.get("lagoEvent"));
				// For events the blank check sits inline, before the list is walked.
				if (CommonUtils.isNotBlank(rsJson)) {
					final List<Object> les = JsonUtils.fromJsonToList(rsJson);
					for (int i = 0; i < les.size(); ++i) {
						String leJson = JsonUtils.toJson(les.get(i));
						final Map<String, Object> leMap = JsonUtils.fromJsonToMap(leJson);
						final LagoEvent le = new LagoEvent();
						if (null != leMap.get("id")) {
							le.setEventId(Long.valueOf((String)leMap.get("id")));
						}
						if (null != leMap.get("partyGroupId")) {
							le.setPartyGroupId(Long.valueOf((String)leMap.get("partyGroupId")));
						}
						if (null != leMap.get("lagoId")) {
							le.setLagoId(Long.valueOf((String)leMap.get("lagoId")));
						}
						if (null != leMap.get("orderNumber")) {
							le.setOrderNumber((int)((double)(Double)leMap.get("orderNumber")));
						}
						if (null != leMap.get("fromTime")) {
							le.setFromTime(Long.valueOf((long)(double)(Double)leMap.get("fromTime")));
						}
						if (null != leMap.get("toTime")) {
							le.setToTime(Long.valueOf((long)(double)(Double)leMap.get("toTime")));
						}
						le.setLagoState((String)leMap.get("lagoState"));
						le.setEventType((String)leMap.get("eventType"));
						if (null != leMap.get("cycleIndex")) {
							le.setCycleIndex((int)((double)(Double)leMap.get("cycleIndex")));
						}
						if (null != leMap.get("interactCount")) {
							le.setInteractCount((int)((double)(Double)leMap.get("interactCount")));
						}
						le.setLastInteractContent((String)leMap.get("lastInteractContent"));
						if (null != leMap.get("lastPartyId")) {
							le.setLastPartyId(Long.valueOf((String)leMap.get("lastPartyId")));
						}
						if (null != leMap.get("lastPartyGroupId")) {
							le.setLastPartyGroupId(Long.valueOf((String)leMap.get("lastPartyGroupId")));
						}
						if (null != leMap.get("Is_Active")) {
							// Is_Active is the exact key for the event status and narrows to
							// short, so 1.0 gives 1.
							le.setStatus((short)(double)(Double)leMap.get("Is_Active"));
						}
						if (null != leMap.get("createdStamp")) {
							le.setCreatedStamp(Long.valueOf((long)(double)(Double)leMap.get("createdStamp")));
						}
						if (null != leMap.get("lastUpdatedStamp")) {
							le.setLastUpdatedStamp(Long.valueOf((long)(double)(Double)leMap.get("lastUpdatedStamp")));
						}
						// Like the guarded fields, "start" is read only when present.
						if (null != leMap.get("start")) {
							le.setStarted((boolean)leMap.get("start"));
						}
						// Events are appended in reply order.
						rsp.lagoEvents.add(le);
					}
				}
			}
			else if (responseCode.equals("1")) {
				final String errorCode = String.valueOf(responseMap.get("errorCode"));
				rsp.setErrorCode(errorCode);
			}
		}
		return rsp;
	}

	/**
	 * Returns the live list, so changes made by the caller show in this response.
	 */
	public List<LagoEvent> getLagoEvents() {
		return lagoEvents;
	}
	
	public List<LagoMember> getReminders() {
		return reminders;
	}
}
