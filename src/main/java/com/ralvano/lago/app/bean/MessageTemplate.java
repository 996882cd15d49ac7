/*
 * Holds one message template together with its language variants, as filled in by
 * MessageTemplateListResult.parse. Scalar fields are set through setters. realtime, appNeed and
 * active are kept as ints truncated from JSON numbers, and the body text is kept as UTF-8 bytes.
 * The langs list is package-visible, so the parser appends variants to it directly instead of
 * going through a setter.
 */
package com.ralvano.lago.app.bean;

import java.util.ArrayList;
import java.util.List;

public final class MessageTemplate {
	private long messageId;
	private String code = "";
	private String description = "";
	private int priority;
	private int validHours;
	private int appNeed;
	private int realtime;
	/**
	 * Content starts as an empty array, not null, so a template whose text was blank still yields
	 * a zero-length array from getContent.
	 */
	private byte[] content = new byte[0];
	private Long createdStamp = null;
	private Long lastUpdatedStamp = null;
	private int active;
	
	/**
	 * getLangs returns this same list, not a copy, so any changes a caller makes show up in the
	 * template itself.
	 */
	List<MessageTemplateLang> langs = new ArrayList<MessageTemplateLang>();

	public final Long getCreatedStamp() {
		return createdStamp;
	}

	public final void setRealtime(int realtime) {
		this.realtime = realtime;
	}

	public final void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public final void setCreatedStampValue(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setContent(byte[] content) {
		this.content = content;
	}

	public final Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public final void setLastUpdatedStampValue(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final long getMessageId() {
		return messageId;
	}

	public final void setValidHours(int validHours) {
		this.validHours = validHours;
	}

	public final String getCode() {
		return code;
	}

	public final void setAppNeed(int appNeed) {
		this.appNeed = appNeed;
	}

	public final String getDescription() {
		return description;
	}

	public final void setActive(int active) {
		this.active = active;
	}

	public final byte[] getContent() {
		return content;
	}

	public final int getRealtime() {
		return realtime;
	}

	public final int getPriority() {
		return priority;
	}

	public final int getValidHours() {
		return validHours;
	}

	public final int getAppNeed() {
		return appNeed;
	}

	public final int getActive() {
		return active;
	}

	public final List<MessageTemplateLang> getLangs() {
		return langs;
	}
}
