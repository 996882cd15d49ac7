package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of one event together with its posts. title and summary have no initial value and read
 * null until set, while the other strings start as "".
 */
public final class LagoSummary extends BaseBean{
	
	
	/**
	 * 活动所在群组ID
	 */
	private long partyGroupId;

	/**
	 * Lago 活动ID
	 */
	private long eventId;

	/**
	 * 活动的主题
	 */
	private String title;
	
	/**
	 * 活动摘要
	 */
	private String summary;

	/**
	 * 活动标签
	 */
	private String hashtag = "";

	/**
	 * 活动的城市
	 */
	private String cityName = "";

	/**
	 * 活动的地点
	 */
	private String venue = "";

	/**
	 * 描述
	 */
	private String description = "";

	/**
	 * 活动的内部通知
	 */
	private String notice = "";

	/**
	 * 活动开始时间
	 */
	private Long fromTime = null;

	/**
	 * 活动结束时间
	 */
	private Long toTime = null;

	/**
	 * 活动开始时间(Linux Time)
	 */
	private long startTime;

	/**
	 * 活动结束时间(Linux Time)
	 */
	private long endTime;

	/**
	 * 活动创建时间
	 */
	private long createdTime;

	/**
	 * 活动最后更新时间
	 */
	private long updatedTime;

	/**
	 * 每期活动参与者人数最大值
	 */
	private int maxMember = ActiveState.ACTIVE.value;
	
	
	/**
	 * 创建时间戳
	 */
	private Long createdStamp = null;
	
	/**
	 * 活动位
	 */
	private short status = 0;
	
	/**
	 * 活动发布的内容数据
	 */
	private List<LagoPost> posts = new ArrayList<LagoPost>();
	
	/**
	 * 活动所在群组ID
	 */
	public long getPartyGroupId() {
		return partyGroupId;
	}

	/**
	 * 活动所在群组ID
	 */
	public void setPartyGroupId(long partyGroupId) {
		this.partyGroupId = partyGroupId;
	}


	/**
	 * 上级互动ID: the parsers keep parentId in partyGroupId
	 */
	public long getParentId() {
		return partyGroupId;
	}

	public void setParentId(long parentId) {
		this.partyGroupId = parentId;
	}

	/**
	 * Lago 活动ID
	 */
	public long getId() {
		// The id is kept in eventId, and getId and setId are its only accessors.
		return eventId;
	}
	
	/**
	 * Lago 活动ID
	 */
	public void setId(long id) {
		this.eventId = id;
	}

	/**
	 * 活动的主题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 活动的主题
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * 发布者名称, kept in title
	 */
	public void setPartyName(String partyName) {
		this.title = partyName;
	}
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}


	/**
	 * 发布者头像, kept in summary
	 */
	public void setFacePictureUrl(String facePictureUrl) {
		this.summary = facePictureUrl;
	}

	public void setPartyAvatar(String partyAvatar) {
		this.summary = partyAvatar;
	}

	/**
	 * 活动标签
	 */
	public String getHashtag() {
		return hashtag;
	}

	/**
	 * 活动标签
	 */
	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}


	/**
	 * 称呼, kept in hashtag and shown instead of the name when set
	 */
	public void setAppellation(String appellation) {
		this.hashtag = appellation;
	}

	/**
	 * 活动的城市
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * 活动的城市
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	/**
	 * 互动类型, kept in cityName
	 */
	public String getInteractType() {
		return cityName;
	}

	public void setInteractType(String interactType) {
		this.cityName = interactType;
	}

	/**
	 * 活动的地点
	 */
	public String getVenue() {
		return venue;
	}

	/**
	 * 活动的地点
	 */
	public void setVenue(String venue) {
		this.venue = venue;
	}


	/**
	 * 内容类型, kept in venue
	 */
	public String getContentType() {
		return venue;
	}

	public void setContentType(String contentType) {
		this.venue = contentType;
	}

	/**
	 * 活动的内部通知
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * 活动的内部通知
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}


	/**
	 * 过长的描述, kept in notice
	 */
	public String getDescTooLong() {
		return notice;
	}

	public void setDescTooLong(String descTooLong) {
		this.notice = descTooLong;
	}

	/**
	 * 活动开始时间
	 */
	public Long getFromTime() {
		return fromTime;
	}

	/**
	 * 活动开始时间
	 */
	public void setFromTime(Long fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * 活动结束时间
	 */
	public Long getToTime() {
		return toTime;
	}

	/**
	 * 活动结束时间
	 */
	public void setToTime(Long toTime) {
		this.toTime = toTime;
	}


	/**
	 * 最后更新时间戳, kept in toTime
	 */
	public Long getLastUpdatedStamp() {
		return toTime;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.toTime = lastUpdatedStamp;
	}

	public Long getUpdateTime() {
		return toTime;
	}

	public void setTimestamp(Long timestamp) {
		this.toTime = timestamp;
	}

	/**
	 * 活动开始时间(Linux Time)
	 */
	public long getStartTime() {
		// A separate long from fromTime. Nothing here keeps the two in step, and it reads 0 when
		// unset.
		return startTime;
	}

	/**
	 * 活动开始时间(Linux Time)
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


	/**
	 * 家庭ID: the parsers keep partyGroupId in startTime
	 */
	public void setFamilyId(long familyId) {
		this.startTime = familyId;
	}

	/**
	 * 活动结束时间(Linux Time)
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * 活动结束时间(Linux Time)
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	/**
	 * 回复对象ID, kept in endTime
	 */
	public long getReplyToPartyId() {
		return endTime;
	}

	public void setReplyToPartyId(long replyToPartyId) {
		this.endTime = replyToPartyId;
	}

	/**
	 * 活动创建时间
	 */
	public long getCreatedTime() {
		return createdTime;
	}

	/**
	 * 活动创建时间
	 */
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}


	/**
	 * 活动ID, kept in createdTime
	 */
	public long getLagoEventId() {
		return createdTime;
	}

	public void setLagoEventId(long lagoEventId) {
		this.createdTime = lagoEventId;
	}

	/**
	 * 活动最后更新时间
	 */
	public long getUpdatedTime() {
		return updatedTime;
	}

	/**
	 * 活动最后更新时间
	 */
	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}


	/**
	 * 发布者ID, kept in updatedTime
	 */
	public long getPartyId() {
		return updatedTime;
	}

	public void setPartyId(long partyId) {
		this.updatedTime = partyId;
	}

	public long getSenderId() {
		return updatedTime;
	}

	/**
	 * 每期活动参与者人数最大值
	 */
	public int getMaxMember() {
		// Defaults to ActiveState.ACTIVE.value, the same enum value that LagoPost uses as its
		// initial status.
		return maxMember;
	}

	/**
	 * 每期活动参与者人数最大值
	 */
	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}


	/**
	 * 是否有效, kept in maxMember
	 */
	public int getIsActive() {
		return maxMember;
	}

	public void setIsActive(int isActive) {
		this.maxMember = isActive;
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
	 * 互动时间, kept in createdStamp
	 */
	public Long getInteractTime() {
		return createdStamp;
	}

	public void setInteractTime(Long interactTime) {
		this.createdStamp = interactTime;
	}


	/** 描述
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/** 描述
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/** 简述: the text, kept in description
	 */
	public String getDescBrief() {
		return description;
	}

	public void setDescBrief(String descBrief) {
		this.description = descBrief;
	}

	public String getText() {
		return description;
	}

	public void setText(String text) {
		this.description = text;
	}

	
	/**活动的位
	 */
	public short getStatus() {
		// Starts at 0, unlike LagoPost, whose status starts at ActiveState.ACTIVE.value.
		return this.status;
	}

	/** 活动的位
	 * @param status
	 */
	public void setStatus(short status) {
		this.status = status;
	}


	/** 发布状态 (ResultCode), kept in status
	 */
	public short getPublishStatus() {
		return this.status;
	}

	public void setPublishStatus(short publishStatus) {
		this.status = publishStatus;
	}

	public void setSendStatus(short sendStatus) {
		this.status = sendStatus;
	}

	
	/**
	 * Returns the live list, so posts are added through it.
	 */
	public List<LagoPost> getPosts() {
		return posts;
	}


	/**
	 * The posts are the interaction's files.
	 */
	public List<LagoPost> getFiles() {
		return posts;
	}

}
