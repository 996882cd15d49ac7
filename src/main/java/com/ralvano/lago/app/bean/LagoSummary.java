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
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	
	/**
	 * Returns the live list, so posts are added through it.
	 */
	public List<LagoPost> getPosts() {
		return posts;
	}

}
