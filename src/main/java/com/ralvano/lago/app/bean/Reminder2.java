package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * content defaults to null here, not to an empty string. minValue and maxValue are boxed, and null
 * means not set.
 */
public final class Reminder2 extends BaseBean {

	/** 用户 */
	private long userId;
	
	/** 时间 */
	private long timestamp;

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

	public final void setMinValue(Long minValue) {
		this.minValue = minValue;
	}

	public final void setType(short type) {
		this.type = type;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}

	public final void setContent(String content) {
		this.content = content;
	}
	
	public final void setLevel(short level) {
		this.level = level;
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
