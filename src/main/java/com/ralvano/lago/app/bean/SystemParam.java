/*
 * One system parameter record, as filled in by SystemParamsResult.parse: key, value, app type,
 * description, sync timestamp, active flag and stamps. It reuses BaseBean's code and payload
 * accessors, so getCode returns the parameter key and getPayload returns its value.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class SystemParam extends BaseBean {

	/**
	 * The boxed Longs stay null until set, so an id or stamp missing from the response reads back
	 * as null.
	 */
	private Long id;

	private String key;

	private String value;

	private String appType;

	private String description;

	private Long syncTimestamp;

	private short active;

	private Long createdStamp;

	private Long lastUpdatedStamp;

	public final Long getId() {
		return id;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final void setActive(short active) {
		this.active = active;
	}

	/**
	 * Overridden to store into key instead of the inherited code, so the key is read back through
	 * getCode.
	 */
	@Override
	public final void setCode(String code) {
		this.key = code;
	}

	public final void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}

	public final void setAppType(String appType) {
		this.appType = appType;
	}

	public final String getAppType() {
		return appType;
	}

	/**
	 * Returns appType, the same value as getAppType.
	 */
	public final String getCode4() {
		return appType;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	@Override
	public final Object getPayload() {
		return value;
	}

	public final String getDescription() {
		return description;
	}

	public final Long getSyncTimestamp() {
		return syncTimestamp;
	}

	public final short getActive() {
		return active;
	}

	public final Long getCreatedStamp() {
		return createdStamp;
	}

	@Override
	public final String getCode() {
		return key;
	}

	public final Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
}
