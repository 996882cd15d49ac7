/*
 * Holds a reply's id, kind and four times. startTime and endTime are nullable Long values that
 * start null, while createdAt and updatedAt are plain longs that start at 0.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * Not final, so it can be subclassed, but every accessor is final.
 */
public class Reply extends BaseBean {
	private long id;
	private int kind;
	private Long startTime = null;
	private long createdAt;
	private Long endTime = null;
	private long updatedAt;
	
	public final long getId() {
		return id;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public final void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public final void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	public final void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public final int getKind() {
		return kind;
	}

	public final Long getStartTime() {
		return startTime;
	}

	public final Long getEndTime() {
		return endTime;
	}

	public final long getUpdatedAt() {
		return updatedAt;
	}
}
