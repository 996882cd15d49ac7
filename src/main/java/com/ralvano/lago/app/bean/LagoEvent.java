/*
 * Describes one activity event, with its ids, time range, counters, last interaction, state and
 * its participant and member lists. parse builds one from a JSON response: it copies the code and,
 * when the code is "0", reads the fields of "value" and one LagoPart per entry of
 * "lagoPartPoList". Ids arrive as strings and other numbers as Doubles, so they are converted
 * field by field. Several accessors are second names for a field: getState reads orderNumber,
 * getCount reads interactCount, the sync interact count is participantCount and getTrends reads
 * lastInteractContent. parse never fills members, readStatus or readTime.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动
 */
public final class LagoEvent extends BaseBean {

	/**
	 * Lago 活动ID
	 */
	private long eventId;

	/**
	 * Lago 活动群聊组ID
	 */
	private long partyGroupId;

	/**
	 * 活动主题ID
	 */
	private long lagoId;

	/**
	 * 活动的序号
	 */
	private int orderNumber;

	/**
	 * 活动开始时间
	 */
	private Long fromTime = null;

	/**
	 * 活动结束时间
	 */
	private Long toTime = null;

	/**
	 * 活动的状态
	 */
	private String lagoState = "";

	/**
	 * 活动的主题
	 */
	private String eventType = "";

	/**
	 * 活动周期数
	 */
	private int cycleIndex;

	/**
	 * 互动数
	 */
	private int interactCount;

	/**
	 * 活动成员数
	 */
	private int participantCount;

	/**
	 * 最后一次参与交互的用户ID
	 */
	private long lastPartyId;

	/**
	 * 最后一次参与交互的用户所属组ID
	 */
	private long lastPartyGroupId;

	/**
	 * 最后一次交互的内容
	 */
	private String lastInteractContent = "";

	/**
	 * 活动是否在进行中
	 */
	private boolean started;

	private Long createdStamp = null;

	private Long lastUpdatedStamp = null;

	/**
	 * 活动位
	 */
	private short status;

	/**
	 * 阅读状态与阅读时间 (local only)
	 */
	private int readStatus;

	private Long readTime = null;

	private List<LagoMember> members = new ArrayList<LagoMember>();
	
	private List<LagoPart> lagoParts = new ArrayList<LagoPart>();


	/**
	 * 解析活动详情
	 * 
	 * @param appContext
	 *			
	 * @param is
	 *            来自网络的输入流
	 * @return 返回URL响应实体
	 */
	public static LagoEvent parse(AppContext appContext, InputStream is) {

		// The whole response body is read to a string before any parsing.
		String jsonStr = ResponseReader.read(appContext, is);
		LagoEvent result = new LagoEvent();
		Map<String, Object> jsonMap = JsonUtils.fromJsonToMap(jsonStr);
		// A body that does not parse as a map yields a result with no code and all defaults.
		if (jsonMap == null) {

			return result;
		}

		String code = (String) jsonMap.get("code");
		result.setCode(code);
		if (code.equals("0")) {
			// 如果正常
			Map<String, Object> eventListMap = JsonUtils.fromJsonToMap(
					JsonUtils.toJson(jsonMap.get("value")));

			if (eventListMap != null) {
				// Ids come as strings and are parsed with Long.valueOf; a missing key leaves the
				// field at 0.
				if (eventListMap.get("id") != null)
					result.eventId = Long.valueOf((String) eventListMap
							.get("id"));
				
				if (eventListMap.get("partyGroupId") != null)
					result.partyGroupId = Long.valueOf((String) eventListMap
							.get("partyGroupId"));
				
				if (eventListMap.get("lagoId") != null)
					result.lagoId = Long.valueOf((String) eventListMap
							.get("lagoId"));
				// Numbers arrive as Double and the cast truncates, so 3.0 becomes 3 and 3.7 would
				// also become 3.
				if (eventListMap.get("orderNumber") != null)
					result.orderNumber = (int) Double
							.valueOf(((Double) eventListMap
									.get("orderNumber")).doubleValue()).doubleValue();
				// Time values are Doubles cast to long, for example 1.5E12 becomes 1500000000000;
				// a missing key leaves fromTime null.
				if (eventListMap.get("fromTime") != null)
					result.fromTime = (long) ((Double) eventListMap
							.get("fromTime")).doubleValue();
				if (eventListMap.get("toTime") != null)
					result.toTime = (long) ((Double) eventListMap
							.get("toTime")).doubleValue();
				// lagoState and eventType are assigned without a null check, so a missing key
				// replaces the "" default with null.
				result.lagoState = (String) eventListMap.get("lagoState");
				result.eventType = (String) eventListMap.get("eventType");
				
				
				if (eventListMap.get("cycleIndex") != null)
					result.cycleIndex = (int) Double
							.valueOf(((Double) eventListMap
									.get("cycleIndex")).doubleValue()).doubleValue();
				
				if (eventListMap.get("interactCount") != null)
					result.interactCount = (int) Double
								.valueOf(((Double) eventListMap
										.get("interactCount")).doubleValue()).doubleValue();
				
				result.lastInteractContent = (String) eventListMap.get("lastInteractContent");
				
				if (eventListMap.get("lastPartyId") != null)
					result.lastPartyId = Long.valueOf((String) eventListMap
							.get("lastPartyId"));
				if (eventListMap.get("lastPartyGroupId") != null)
					result.lastPartyGroupId = Long.valueOf((String) eventListMap
							.get("lastPartyGroupId"));
				
				if (eventListMap.get("createdStamp") != null)
					result.createdStamp = (long) ((Double) eventListMap
							.get("createdStamp")).doubleValue();
				if (eventListMap.get("lastUpdatedStamp") != null)
					result.lastUpdatedStamp = (long) ((Double) eventListMap
							.get("lastUpdatedStamp")).doubleValue();
				// The "start" flag is read as a Boolean and unboxed into started.
				result.started = (Boolean) eventListMap.get("start");

				
				
				// The participant array is serialized and re-parsed like "value", and the blank
				// check below guards the loop.
				String lagoPartListStr = JsonUtils.toJson(eventListMap
						.get("lagoPartPoList"));
				List<Object> lagoPartsJsonList = JsonUtils
						.fromJsonToList(lagoPartListStr);

				if (CommonUtils.isNotBlank(lagoPartListStr)) {

					for (int i = 0; i < lagoPartsJsonList.size(); i++) {

						LagoPart lagoPart = new LagoPart();

						Map<String, Object> lagoPartMap = JsonUtils
								.fromJsonToMap(JsonUtils.toJson(lagoPartsJsonList
										.get(i)));

						
						
						// Each participant's ids are strings parsed to long; the number fields
						// below are Doubles.
						if (lagoPartMap.get("confirmId") != null)
							lagoPart.setConfirmId(Long.valueOf((String) lagoPartMap.get("confirmId")));
						
						if (lagoPartMap.get("lagoEventId") != null)
							lagoPart.setLagoEventId(Long.valueOf((String) lagoPartMap.get("lagoEventId")));
						
						if (lagoPartMap.get("partyId") != null)
							lagoPart.setPartyId(Long.valueOf((String) lagoPartMap.get("partyId")));
						
						if (lagoPartMap.get("partyGroupId") != null)
							lagoPart.setPartyGroupId(Long.valueOf((String) lagoPartMap.get("partyGroupId")));
						
						lagoPart.setLagoState((String)lagoPartMap.get("lagoState"));
						lagoPart.setConfirmState((String)lagoPartMap.get("confirmState"));
						// The numeric "isActive" flag is truncated to a short and stored as the
						// part's status.
						if (lagoPartMap.get("isActive") != null)
							lagoPart.setStatus((short) ((Double)lagoPartMap.get("isActive")).doubleValue());
						if (lagoPartMap.get("createdStamp") != null)
							lagoPart.setCreatedStamp(Long.valueOf((long) ((Double) lagoPartMap.get("createdStamp")).doubleValue()));
						if (lagoPartMap.get("lastUpdatedStamp") != null)
							lagoPart.setLastUpdatedStamp(Long.valueOf((long) ((Double) lagoPartMap.get("lastUpdatedStamp")).doubleValue()));
						
						result.lagoParts.add(lagoPart);
					}

				}

				// Returns once the event and its parts are filled.
				return result;

			}

			
		}

		else {
			// Only code "1" records errorCode; any other non-zero code returns with just the code
			// set.
			if (code.equals("1")) {
				// 如果返回错误
				result.setErrorCode(String.valueOf(jsonMap.get("errorCode")));
			}
		}

		// Reached when "value" does not parse as a map or the code is not "0".
		return result;
	}

	/**
	 * 主题ID
	 */
	public long getLagoId() {
		return lagoId;
	}

	public void setLagoId(long lagoId) {
		this.lagoId = lagoId;
	}

	/**
	 * 序号
	 */
	public int getOrderNumber() {
		return orderNumber;
	}

	/**
	 * 序号
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}


	/**
	 * 序号: the paging state of an event
	 */
	public int getState() {
		// Returns orderNumber, the same value as getOrderNumber.
		return orderNumber;
	}

	/**
	 * 开始时间
	 * 
	 */
	public Long getFromTime() {
		return fromTime;
	}

	/**
	 * 开始时间
	 */
	public void setFromTime(Long fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * 结束时间
	 */
	public Long getToTime() {
		return toTime;
	}

	/**
	 * 结束时间
	 */
	public void setToTime(Long toTime) {
		this.toTime = toTime;
	}

	/**
	 * 活动的状态
	 */
	public String getLagoState() {
		return lagoState;
	}

	/**
	 * 活动的状态
	 */
	public void setLagoState(String lagoState) {
		this.lagoState = lagoState;
	}

	/**
	 * 活动的主题
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * 活动的主题
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * 活动循环周期序号
	 */
	public int getCycleIndex() {
		return cycleIndex;
	}

	/**
	 * 活动循环周期序号
	 * 
	 */
	public void setCycleIndex(int cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	/**
	 * 互动数
	 */
	public int getInteractCount() {
		return interactCount;
	}

	/**
	 * 互动数
	 */
	public void setInteractCount(int interactCount) {
		this.interactCount = interactCount;
	}


	/**
	 * 互动数
	 */
	public int getCount() {
		// Returns interactCount, the same value as getInteractCount.
		return interactCount;
	}

	/**
	 * 参与者数
	 */
	public int getParticipantCount() {
		return participantCount;
	}

	/**
	 * 参与者数
	 */
	public void setParticipantCount(int participantCount) {
		this.participantCount = participantCount;
	}


	/**
	 * 已同步的互动数, kept in participantCount (unread = interactCount - participantCount)
	 */
	public int getSyncInteractCount() {
		return participantCount;
	}

	public void setSyncInteractCount(int syncInteractCount) {
		// Overwrites participantCount, so after a sync the participant count is gone; with
		// interactCount 12 and a sync count of 9, three interactions are unread.
		this.participantCount = syncInteractCount;
	}

	/**
	 * 最后一次交互的内容
	 */
	public String getLastInteractContent() {
		return lastInteractContent;
	}

	/**
	 * 最后一次交互的内容
	 */
	public void setLastInteractContent(String lastInteractContent) {
		this.lastInteractContent = lastInteractContent;
	}


	/**
	 * 动态: the last interaction's content
	 */
	public String getTrends() {
		// Returns lastInteractContent, the same value as getLastInteractContent.
		return lastInteractContent;
	}

	/**
	 * 最后一次参与互动发布的用户ID
	 */
	public long getLastPartyId() {
		return lastPartyId;
	}

	/**
	 * 最后一次参与互动发布的用户ID
	 */
	public void setLastPartyId(long lastPartyId) {
		this.lastPartyId = lastPartyId;
	}

	/**
	 * 最后一次参与互动发布的用户所属组ID
	 */
	public long getLastPartyGroupId() {
		return lastPartyGroupId;
	}

	/**
	 * 最后一次参与互动发布的用户所属组ID
	 */
	public void setLastPartyGroupId(long lastPartyGroupId) {
		this.lastPartyGroupId = lastPartyGroupId;
	}

	/**
	 * 创建时间戳
	 */
	public Long getCreatedStamp() {
		return createdStamp;
	}

	/**
	 * 创建时间戳
	 */
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	/**
	 * 活动位
	 */
	public void setStatus(short status) {
		this.status = status;
	}


	public void setIsActive(short isActive) {
		// Writes status, the same field setStatus writes.
		this.status = isActive;
	}

	/**
	 * 活动是否在进行中
	 */
	public void setStarted(boolean started) {
		this.started = started;
	}


	public int getReadStatus() {
		// readStatus and readTime are only set through their setters; parse leaves them at 0 and
		// null.
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public Long getReadTime() {
		return readTime;
	}

	public void setReadTime(Long readTime) {
		this.readTime = readTime;
	}

	public List<LagoMember> getMembers() {
		// parse never adds to this list; getReminders returns the same list object.
		return members;
	}


	/**
	 * 活动提醒列表 (the same live list as getMembers)
	 */
	public List<LagoMember> getReminders() {
		return members;
	}

	/**
	 * 活动ID
	 */
	public long getEventId() {
		return this.eventId;
	}

	/**
	 * 活动ID
	 */
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}


	public long getId() {
		// getId and setId read and write eventId, which parse fills from the "id" key.
		return this.eventId;
	}

	public void setId(long id) {
		this.eventId = id;
	}

	/**
	 * 活动群组ID
	 */
	public long getPartyGroupId() {
		return this.partyGroupId;
	}

	/**
	 * 活动群组ID
	 */
	public void setPartyGroupId(long partyGroupId) {
		this.partyGroupId = partyGroupId;
	}

	/**
	 * 活动参与者列表
	 */
	public List<LagoPart> getLagoParts() {
		// Filled by parse from "lagoPartPoList"; getParticipants returns the same list object.
		return this.lagoParts;
	}


	/**
	 * 活动参与者列表
	 */
	public List<LagoPart> getParticipants() {
		return this.lagoParts;
	}

}
