/*
 * Holds a reminder's id, three long stamps, a message, a state and two optional times. Its getters
 * often give another name to the same field. Only id, createdAt, updatedAt, expiresAt and message
 * have setters here, so state stays active and startTime and endTime stay null.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

/**
 * 提醒或提示实体
 * 
 */
public final class Reminder extends BaseBean {
	private long id = 0L;
	private long createdAt = 0L;
	private long updatedAt = 0L;
	private long expiresAt = 0L;
	private String message = "";
	private short state = ActiveState.ACTIVE.value;
	private Long startTime = null;
	private Long endTime = null;
	
	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	/**
	 * Returns createdAt; in the same way getFamilyId returns updatedAt and getMemberId returns
	 * expiresAt.
	 */
	public final long getPartyId() {
		return createdAt;
	}

	public final void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public final long getUpdatedAt() {
		return updatedAt;
	}

	public final long getFamilyId() {
		return updatedAt;
	}

	public final void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public final long getExpiresAt() {
		return expiresAt;
	}

	public final long getMemberId() {
		return expiresAt;
	}

	public final String getMessage() {
		return message;
	}

	/**
	 * Returns message, the same as getMessage.
	 */
	public final String getAppellation() {
		return message;
	}

	public final short getState() {
		return state;
	}

	public final short getIsActive() {
		return state;
	}

	public final Long getStartTime() {
		return startTime;
	}

	public final Long getCreatedStamp() {
		return startTime;
	}

	public final Long getEndTime() {
		return endTime;
	}

	public final Long getLastUpdatedStamp() {
		return endTime;
	}
}
