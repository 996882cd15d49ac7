/*
 * A mutable bean with a user, a time, a type, content, a level and two optional bounds. Every
 * field also has accessors under other names that share its backing field. For example, setIsPush,
 * setPush and setType all write type, and getId returns timestamp.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class Reminder2 extends BaseBean {

	/** 用户 */
	private long userId;
	
	/** 时间 */
	private long timestamp;

	/**
	 * Defaults to 0. setIsPush and setPush write it, and getIsPush reads it.
	 */
	private short type;

	/** 内容 */
	private String content;
	
	/** 级别 */
	private short level;

	/** 最小值 */
	private Long minValue = null;

	/** 最大值 */
	private Long maxValue = null;
	
	public final long getUserId() {
		return userId;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Returns userId, which setPartyId and setUserId both write.
	 */
	public final long getPartyId() {
		return userId;
	}

	public final void setPartyId(long partyId) {
		this.userId = partyId;
	}

	public final void setMinValue(Long minValue) {
		this.minValue = minValue;
	}

	/**
	 * Returns minValue, which is null until either setter runs.
	 */
	public final Long getCreatedStamp() {
		return minValue;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.minValue = createdStamp;
	}

	public final void setType(short type) {
		this.type = type;
	}

	public final short getIsPush() {
		return type;
	}

	public final void setIsPush(short isPush) {
		this.type = isPush;
	}

	/**
	 * Same effect as setIsPush and setType.
	 */
	public final void setPush(short push) {
		this.type = push;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returns timestamp, which setId and setTimestamp both write.
	 */
	public final long getId() {
		return timestamp;
	}

	public final void setId(long id) {
		this.timestamp = id;
	}

	public final void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Returns maxValue, which is null until either setter runs.
	 */
	public final Long getLastUpdatedStamp() {
		return maxValue;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.maxValue = lastUpdatedStamp;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns content, which setBusinessType and setContent both write.
	 */
	public final String getBusinessType() {
		return content;
	}

	public final void setBusinessType(String businessType) {
		this.content = businessType;
	}
	
	public final void setLevel(short level) {
		this.level = level;
	}

	/**
	 * Returns level. setIsActive, setActive and setLevel all write it.
	 */
	public final short getIsActive() {
		return level;
	}

	public final void setIsActive(short isActive) {
		this.level = isActive;
	}

	public final void setActive(short active) {
		this.level = active;
	}

	public final long getTimestamp() {
		return timestamp;
	}
	
	public final short getType() {
		return type;
	}
	
	public final String getContent() {
		return content;
	}

	public final short getLevel() {
		return level;
	}
	
	public final Long getMinValue() {
		return minValue;
	}

	public final Long getMaxValue() {
		return maxValue;
	}
	
}
