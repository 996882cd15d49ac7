/*
 * A plain holder for one message record: id, code, description, content text, priority, validity
 * in hours and the creation and last-update stamps, each set and read through matching accessors.
 */
package com.ralvano.lago.app.bean;

/**
 * 消息对象
 */
public final class MessageItem {
	private long messageId;
	/**
	 * String fields default to the empty string rather than null, so callers can read them before
	 * any setter runs, though a setter may still store null.
	 */
	private String code = "";
	private String description = "";
	private String content = "";
	private int priority;// 优先级
	private int validHours;
	/**
	 * The stamps are boxed Longs so that null can mean not set. Both start null, and their getters
	 * return null until a setter supplies a value.
	 */
	private Long createdStamp = null;
	private Long lastUpdatedStamp = null;

	private String remark = "";
	private String tag = "";

	public final long getMessageId() {
		return messageId;
	}

	public final void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	public final void setValidHours(int validHours) {
		this.validHours = validHours;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return content;
	}

	/**
	 * @return the createdStamp
	 */
	public final Long getCreatedStamp() {
		return createdStamp;
	}

	/**
	 * @return the lastUpdatedStamp
	 */
	public final Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final int getValidHours() {
		return validHours;
	}
}
