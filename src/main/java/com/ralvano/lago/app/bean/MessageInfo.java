/*
 * Holds one message as a plain bean: id, title, content, sender, receiver and status can be read
 * and written, and the create and read times are nullable Longs.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.enums.ActiveState;

public class MessageInfo {
	/**
	 * messageId defaults to 0 and the strings default to empty, so a fresh message returns no
	 * nulls from its string getters.
	 */
	private long messageId = 0;
	private String title = "";
	private String content = "";
	private String sender = "";
	private String receiver = "";
	private String link = "";
	private String extra = "";
	/**
	 * Starts as ActiveState.ACTIVE's value, so a new message counts as active until setStatus
	 * changes it.
	 */
	private short status = ActiveState.ACTIVE.value;
	/**
	 * Null until set, unlike the id; callers that unbox getCreateTime or getReadTime must check
	 * for null first.
	 */
	private Long createTime = null;
	private Long readTime = null;

	public final long getMessageId() {
		return messageId;
	}
	public final void setMessageId(long messageId) {
		this.messageId = messageId;
	}
	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setStatus(short status) {
		this.status = status;
	}
	public final String getTitle() {
		return title;
	}
	public final void setReadTime(Long readTime) {
		this.readTime = readTime;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getContent() {
		return content;
	}
	public final void setSender(String sender) {
		this.sender = sender;
	}
	public final String getSender() {
		return sender;
	}
	public final void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public final String getReceiver() {
		return receiver;
	}
	public final short getStatus() {
		return status;
	}
	public final Long getCreateTime() {
		return createTime;
	}
	public final Long getReadTime() {
		return readTime;
	}
}
