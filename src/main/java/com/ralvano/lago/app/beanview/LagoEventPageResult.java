/*
 * Parses a paged event response. When code is "0", the value object supplies paging counts, a data
 * list of events each carrying a nested list of members, and a lagoInfo object handed to
 * LagoParser. Each nested object is serialised back to JSON and parsed as a map before its keys
 * are read. Numbers are expected as Double, while ids come as numeric strings. Code "1" stores
 * errorCode, and other codes leave only the code and the empty defaults.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.parser.LagoParser;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LagoEventPageResult extends BaseBean{

	private List<LagoEvent> events=new ArrayList<LagoEvent>();
	private int totalCount;
	private int totalPage;
	private boolean hasPrevious;
	private boolean hasNext;
	
	/**
	 * Starts as an empty Note and is replaced by parse whenever code is "0", even if the event
	 * list is empty.
	 */
	private Note lagoInfo=new Note();
	public Note getLagoInfo() {
		return lagoInfo;
	}
	
	
	public boolean getHasNext() {
		return hasNext;
	}


	public List<LagoEvent> getEvents() {
		return events;
	}
	
	
	
	@SuppressWarnings("unchecked")
	public static LagoEventPageResult parse(AppContext appContext, InputStream is){
		String jsonString = ResponseReader.readString(appContext, is);
	
		LagoEventPageResult resultBean = new LagoEventPageResult();
		Map<String, Object> map = JsonUtils.fromJsonToMap(jsonString);
		if(null != map){
			String code = (String)map.get("code");
			resultBean.setCode(code);
			if(code.equals("0")) {
				String json = JsonUtils.toJson(map.get("value"));
				Map<String, Object> value = JsonUtils.fromJsonToMap(json);
				if(value.get("totalCount") != null) {
					 // Paging numbers come as Double and are truncated to int, so 3.0 gives 3.
					 // Absent keys keep 0 or false.
					 resultBean.totalCount=(int)((double)((Double)value.get("totalCount")));
				}
				if(value.get("totalPage") != null) {
					resultBean.totalPage=(int)((double)((Double)value.get("totalPage")));
				}
				if(value.get("hasPre") != null) {
					resultBean.hasPrevious=(boolean)((Boolean)value.get("hasPre"));
				}
				if(value.get("hasNext") != null) {					
					resultBean.hasNext = (boolean)((Boolean)value.get("hasNext"));
				}
				final String eventPasers = JsonUtils.toJson(value.get("data"));
				List<Object> eventObjis = JsonUtils.fromJsonToList(eventPasers);
			
				if(CommonUtils.isNotBlank(eventPasers)) {
					
					// Events are appended in the order of the data array.
					for (int i = 0; i < eventObjis.size(); i++) {
						Map<String, Object> defMap = JsonUtils.fromJsonToMap(JsonUtils.toJson(eventObjis.get(i)));
						LagoEvent evet=new LagoEvent();
						if(defMap.get("id") != null) {
							evet.setEventId(Long.valueOf((String)defMap.get("id")));
						}
						if(defMap.get("partyGroupId") != null) {
							evet.setPartyGroupId(Long.valueOf((String)defMap.get("partyGroupId")));
						}
						if(defMap.get("lagoId") != null) {
							evet.setLagoId(Long.valueOf((String)defMap.get("lagoId")));
						}
						if(defMap.get("orderNumber") != null) {
							evet.setOrderNumber((int)((double)((Double)defMap.get("orderNumber"))));
						}
						if(defMap.get("fromTime") != null) {
							// orderNumber and cycleIndex are truncated the same way, while
							// fromTime and toTime become long. A millisecond stamp such as
							// 1700000000000 is below 2^53, so it survives the Double exactly.
							evet.setFromTime((long)((double)((Double)defMap.get("fromTime"))));
						}
						if(defMap.get("toTime") != null) {
							evet.setToTime((long)((double)((Double)defMap.get("toTime"))));
						}
						evet.setLagoState((String)defMap.get("lagoState"));
						evet.setEventType((String)defMap.get("eventType"));
						
						if(defMap.get("cycleIndex") != null) {
							evet.setCycleIndex((int)((double)((Double)defMap.get("cycleIndex"))));
						}
						
						
					
						if(defMap.get("interactCount") != null) {
							evet.setInteractCount((int)((double)((Double)defMap.get("interactCount"))));
						}
						evet.setLastInteractContent((String)defMap.get("lastInteractContent"));
						if(defMap.get("lastPartyId") != null) {
							evet.setLastPartyId(Long.valueOf((String)defMap.get("lastPartyId")));
						}
						if(defMap.get("lastPartyGroupId") != null) {
							evet.setLastPartyGroupId(Long.valueOf((String)defMap.get("lastPartyGroupId")));
						}
						
						if(defMap.get("createdStamp") != null) {
							evet.setCreatedStamp((long)((double)((Double)defMap.get("createdStamp"))));
						}
						if(defMap.get("lastUpdatedStamp") != null) {
							evet.setLastUpdatedStamp((long)((double)((Double)defMap.get("lastUpdatedStamp"))));
						}
						// start is unboxed only when present, so an event without it keeps the
						// default started value.
						if(defMap.get("start") != null) {
							evet.setStarted((boolean)((Boolean)defMap.get("start")));
						}
						if(defMap.get("lagoEventSynCount") != null) {
							// lagoEventSynCount is stored as the participant count.
							evet.setParticipantCount((int)((double)((Double)defMap.get("lagoEventSynCount"))));
						}
						
						//members
						final String membersPasers = JsonUtils.toJson(defMap.get("list"));
						// Each entry of list is a reminder stored in LagoMember fields with other
						// names, so readers must follow this mapping rather than the field names.
						List<Object> membersObjis = JsonUtils.fromJsonToList(membersPasers);
						if(CommonUtils.isNotBlank(membersPasers)) {
							for (int j = 0; j < membersObjis.size(); j++) {
								LagoMember member=new LagoMember();
								
								Map<String, Object> defMap1 = JsonUtils.fromJsonToMap(JsonUtils.toJson(membersObjis.get(j)));
								if(defMap1.get("id") != null) {
									// id is kept as the member's partyId and lagoEventId as its
									// lastUpdatedStamp; both are parsed from numeric strings.
									member.setPartyId(Long.valueOf((String)defMap1.get("id")));
								}
								if(defMap1.get("partyGroupId") != null) {
									member.setPartyGroupId(Long.valueOf((String)defMap1.get("partyGroupId")));
								}
								if(defMap1.get("lagoEventId") != null) {
									member.setLastUpdatedStamp(Long.valueOf((String)defMap1.get("lagoEventId")));
								}
								// reminderType goes to lagoState, reminderIndex to orderNumber,
								// reminderText to confirmState and originTimeType to remark.
								member.setLagoState((String)defMap1.get("reminderType"));
								
								if(defMap1.get("reminderIndex") != null) {
									member.setOrderNumber((int)((double)((Double)defMap1.get("reminderIndex"))));
								}
								member.setConfirmState((String)defMap1.get("reminderText"));
								
					            member.setRemark((String)defMap1.get("originTimeType"));
								if(defMap1.get("originTime") != null) {
									// originTime must be a numeric string here, unlike the Double
									// stamps, and it is kept as confirmId.
									member.setConfirmId(Long.valueOf((String)defMap1.get("originTime")));
								}
								
								if(defMap1.get("offsetMinute") != null) {
									// offsetMinute is truncated to int and stored in
									// interactCount, so 30.0 gives 30.
									member.setInteractCount((int)((double)((Double)defMap1.get("offsetMinute"))));
								}
								
							
								if(defMap1.get("createdStamp") != null) {
									// The reminder's created and updated stamps are stored as
									// fromTime and toTime.
									member.setFromTime((long)((double)((Double)defMap1.get("createdStamp"))));
								}
								if(defMap1.get("lastUpdatedStamp") != null) {
									member.setToTime((long)((double)((Double)defMap1.get("lastUpdatedStamp"))));
								}
								evet.getMembers().add(member);
								
							}
						}
						// An event is added to the result only after all its members are attached.
						resultBean.events.add(evet);
					}
				}
				final String lagoInfo = JsonUtils.toJson(value.get("lagoInfo"));
				// lagoInfo is serialised again and handed to LagoParser, and the returned Note
				// replaces the default.
				resultBean.lagoInfo=LagoParser.parseLago(lagoInfo);
			} else if(code.equals("1")) {
				// String.valueOf turns a missing errorCode into the text "null".
				resultBean.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return resultBean;
	}
}
