package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.RemindType;

/**
 * 活动成员
 * 
 */

public final class LagoMember extends BaseBean {

	/**
	 * 成员ID
	 */
	private long partyId = 0;

	/**
	 * 活动群组ID
	 */
	private long partyGroupId = 0;

	/**
	 * 主题活动ID
	 */
	private long lagoEventId = 0;

	/**
	 * 活动状态
	 */
	private String lagoState = "";

	/**
	 * 活动次序，一次活动的序号
	 */
	private int orderNumber = 0;

	/**
	 * 参与者确认ID
	 */
	private Long confirmId = null;

	/**
	 * 参与者确认状态
	 */
	private String confirmState = "";

	/**
	 * 活动开始时间
	 */
	private Long fromTime = null;

	/**
	 * 活动结束时间
	 */
	private Long toTime = null;

	/**
	 * 加入主题活动时间
	 */
	private Long joinTime = null;

	/**
	 * 离开主题活动时间
	 */
	private Long leaveTime = null;

	/**
	 * 创建时间
	 */
	private long createdStamp = 0;

	/**
	 * 最后更新时间
	 */
	private long lastUpdatedStamp = 0;

	/**
	 * 备注
	 */
	private String remark = "";

	/**
	 * 活动的主题
	 */
	private String title = "";

	/**
	 * 昵称
	 */
	private String nickname = "";

	/**
	 * 头像链接
	 */
	private String avatarUrl = "";

	/**
	 * 图片地址
	 */
	private String pictureUrl = "";

	/**
	 * 互动数量
	 */
	private int interactCount = 0;

	/**
	 * 活动位
	 */
	private short status = 1;

	/**
	 * 提醒触发时刻; null until set, then getAlertTime derives it from originTime and offsetMinute
	 */
	private Long alertTime = null;
	


	/**
	 * 成员ID
	 */
	public long getPartyId() {
		// Ids and counts are primitives and read 0 when never set.
		return partyId;
	}

	/**
	 * 成员ID
	 */
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}


	/**
	 * A lago event reminder keeps its own id in partyId (see ReminderListResponse); it is also the
	 * notice's request code.
	 */
	public long getId() {
		return partyId;
	}

	public void setId(long id) {
		this.partyId = id;
	}

	public long getNoticeId() {
		return partyId;
	}

	/**
	 * 活动群组ID
	 */
	public long getPartyGroupId() {
		return partyGroupId;
	}

	/**
	 * 活动群组ID
	 */
	public void setPartyGroupId(long partyGroupId) {
		this.partyGroupId = partyGroupId;
	}

	/**
	 * 活动ID
	 */
	public long getLagoEventId() {
		return lagoEventId;
	}

	/**
	 * 活动ID
	 */
	public void setLagoEventId(long lagoEventId) {
		this.lagoEventId = lagoEventId;
	}


	/**
	 * The reminder's event id is kept in lastUpdatedStamp (see ReminderListResponse).
	 */
	public void setEventId(long eventId) {
		this.lastUpdatedStamp = eventId;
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
	 * 提醒类型 (RemindType code), kept in lagoState
	 */
	public String getReminderType() {
		return lagoState;
	}

	public void setReminderType(String reminderType) {
		this.lagoState = reminderType;
	}

	public String getRemindType() {
		return lagoState;
	}

	/**
	 * 活动序号
	 */
	public int getOrderNumber() {
		return orderNumber;
	}

	/**
	 * 活动序号
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}


	/**
	 * 提醒序号, kept in orderNumber
	 */
	public int getReminderIndex() {
		return orderNumber;
	}

	public void setReminderIndex(int reminderIndex) {
		this.orderNumber = reminderIndex;
	}

	/**
	 * 参与者确认ID
	 */
	public Long getConfirmId() {
		// Null until set. LagoPart holds the same id as a primitive that defaults to 0.
		return confirmId;
	}

	/**
	 * 参与者确认ID
	 */
	public void setConfirmId(Long confirmId) {
		this.confirmId = confirmId;
	}


	/**
	 * 提醒基准时间, kept in confirmId
	 */
	public Long getOriginTime() {
		return confirmId;
	}

	public void setOriginTime(Long originTime) {
		this.confirmId = originTime;
	}

	public Long getEventTime() {
		return confirmId;
	}

	/**
	 * 参与者确认状态
	 */
	public String getConfirmState() {
		return confirmState;
	}

	/**
	 * 参与者确认状态
	 */
	public void setConfirmState(String confirmState) {
		this.confirmState = confirmState;
	}


	/**
	 * 提醒内容, kept in confirmState
	 */
	public String getReminderText() {
		return confirmState;
	}

	public void setReminderText(String reminderText) {
		this.confirmState = reminderText;
	}

	/**
	 * 关于主题活动备注
	 */
	public String getRemark() {

		// String fields start as "" but return null if a setter was given null.
		return remark;
	}

	/**
	 * 关于主题活动备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * 基准时间类型 (TimeField code), kept in remark
	 */
	public String getOriginTimeType() {
		return remark;
	}

	public void setOriginTimeType(String originTimeType) {
		this.remark = originTimeType;
	}

	/**
	 * 头像的地址链接
	 */
	public String getAvatarUrl() {

		return avatarUrl;
	}

	/**
	 * 头像的地址链接
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}


	/**
	 * 周期类型, kept in avatarUrl
	 */
	public String getCycleType() {
		return avatarUrl;
	}

	public void setCycleType(String cycleType) {
		this.avatarUrl = cycleType;
	}

	/**
	 * 开始时间
	 */
	public Long getFromTime() {
		// Null means no start time was set. The same holds for toTime, joinTime and leaveTime.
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
	 * 加入主题活动时间
	 */
	public Long getJoinTime() {
		return joinTime;
	}

	/**
	 * 加入主题活动时间
	 */
	public void setJoinTime(Long joinTime) {
		this.joinTime = joinTime;
	}


	/**
	 * 活动开始时间, kept in joinTime
	 */
	public Long getBeginTime() {
		return joinTime;
	}

	/**
	 * 离开主题活动时间
	 */
	public Long getLeaveTime() {
		return leaveTime;
	}

	/**
	 * 离开主题活动时间
	 */
	public void setLeaveTime(Long leaveTime) {
		this.leaveTime = leaveTime;
	}


	/**
	 * 活动结束时间, kept in leaveTime
	 */
	public Long getEndTime() {
		return leaveTime;
	}

	/**
	 * 创建时间戳
	 */
	public long getCreatedStamp() {
		// Unlike the nullable times, the stamps are primitives and read 0 when unset.
		return createdStamp;
	}

	/**
	 * 创建时间戳
	 */
	public void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}


	/**
	 * 主题ID, kept in createdStamp
	 */
	public long getLagoId() {
		return createdStamp;
	}

	public void setLagoId(long lagoId) {
		this.createdStamp = lagoId;
	}

	public long getLagoKey() {
		return createdStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	/**
	 * 主题名称
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 主题名称
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	public void setFamilyName(String familyName) {
		this.title = familyName;
	}

	/**
	 * 昵称
	 */
	public String getNickname() {

		return nickname;
	}

	/**
	 * 昵称
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	/**
	 * 活动类型 (EventType code), kept in nickname
	 */
	public String getEventType() {
		return nickname;
	}

	public void setEventType(String eventType) {
		this.nickname = eventType;
	}

	/**
	 * 图片地址
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * 图片地址
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * 互动数量
	 */
	public int getInteractCount() {
		return this.interactCount;
	}

	/**
	 * 互动数量
	 */
	public void setInteractCount(int interactCount) {
		this.interactCount = interactCount;
	}


	/**
	 * 提前分钟数, kept in interactCount
	 */
	public int getOffsetMinute() {
		return interactCount;
	}

	public void setOffsetMinute(int offsetMinute) {
		this.interactCount = offsetMinute;
	}

	public int getAdvanceMinutes() {
		return interactCount;
	}


	public int getAheadMinutes() {
		return interactCount;
	}

	/**
	 * 活动位
	 */
	public short getStatus() {
		// A new member starts with status 1, while a new LagoPart starts at 0.
		return this.status;
	}

	/**
	 * 活动位
	 */
	public void setStatus(short status) {
		this.status = status;
	}


	public short getIsActive() {
		return status;
	}

	public void setIsActive(short isActive) {
		this.status = isActive;
	}

	/**
	 * 提醒触发时刻. Until set it is the base time less offsetMinute: the event's begin time for a
	 * begin reminder, its end time for an end reminder, else originTime; null without a base time.
	 */
	public Long getAlertTime() {
		if (alertTime == null) {
			Long base = RemindType.BEGIN_TIME_REMIND.code.equals(lagoState) ? joinTime
					: RemindType.END_TIME_REMIND.code.equals(lagoState) ? leaveTime : confirmId;
			return base == null ? null : Long.valueOf(base - interactCount * 60 * 1000L);
		}
		return alertTime;
	}

	public void setAlertTime(long alertTime) {
		this.alertTime = alertTime;
	}

	public void setTriggerTime(Long triggerTime) {
		this.alertTime = triggerTime;
	}

}
