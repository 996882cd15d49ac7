/*
 * A sync bookkeeping record built on MediaItem. It keeps its own id, last and next sync times, a
 * flag and two stamps. It also reuses the inherited name, type, url and count slots under several
 * other getter and setter names. Several setters write the same field, so whichever of them runs
 * last decides the stored value.
 */
package com.ralvano.lago.app.bean;

public final class SyncState extends MediaItem {

	private long syncId;

	private long lastSyncTime;

	private long nextSyncTime;

	private short syncFlag;

	private Long createdStamp;

	private Long updatedStamp;

	/**
	 * Id reads and writes go to syncId instead of the id storage used by MediaItem.
	 */
	@Override
	public final long getId() {
		return syncId;
	}

	@Override
	public final void setId(long syncId) {
		this.syncId = syncId;
	}

	/**
	 * @param createdStamp
	 *            the createdStamp to set
	 */
	public final void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	/**
	 * @param syncFlag
	 *            the syncFlag to set
	 */
	public final void setSyncFlag(short syncFlag) {
		this.syncFlag = syncFlag;
	}

	/**
	 * Writes syncFlag, the same field that setSyncFlag writes.
	 */
	public final void setActive(short active) {
		this.syncFlag = active;
	}

	/**
	 * @param lastSyncTime
	 *            the lastSyncTime to set
	 */
	public final void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	/**
	 * setRemindTemplateId and setRemindId both store into lastSyncTime, so getLastSyncTime returns
	 * the value from whichever of the three setters ran last.
	 */
	public final void setRemindTemplateId(long remindTemplateId) {
		this.lastSyncTime = remindTemplateId;
	}

	public final void setRemindId(long remindId) {
		this.lastSyncTime = remindId;
	}

	/**
	 * @param updatedStamp
	 *            the updatedStamp to set
	 */
	public final void setUpdatedStamp(Long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}

	/**
	 * Shares updatedStamp with setUpdatedStamp, and both getUpdatedStamp and getUpdateTime read
	 * it.
	 */
	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.updatedStamp = lastUpdatedStamp;
	}

	/**
	 * @param nextSyncTime
	 *            the nextSyncTime to set
	 */
	public final void setNextSyncTime(long nextSyncTime) {
		this.nextSyncTime = nextSyncTime;
	}

	/**
	 * Stores into nextSyncTime, which it shares with setNextSyncTime.
	 */
	public final void setMyRemindTemplateId(long myRemindTemplateId) {
		this.nextSyncTime = myRemindTemplateId;
	}

	/**
	 * @return the lastSyncTime
	 */
	public final long getLastSyncTime() {
		return lastSyncTime;
	}

	/**
	 * @return the nextSyncTime
	 */
	public final long getNextSyncTime() {
		return nextSyncTime;
	}

	/**
	 * @return the syncFlag
	 */
	public final short getSyncFlag() {
		return syncFlag;
	}

	/**
	 * @return the createdStamp
	 */
	public final Long getCreatedStamp() {
		return createdStamp;
	}

	public final Long getCreateTime() {
		return createdStamp;
	}

	/**
	 * @return the updatedStamp
	 */
	public final Long getUpdatedStamp() {
		return updatedStamp;
	}

	public final Long getUpdateTime() {
		return updatedStamp;
	}

	/**
	 * The attach-file-type, attach-type, post-type and category getters all return the inherited
	 * name, so setting it once changes what all four report.
	 */
	public final void setAttachFileType(String attachFileType) {
		setName(attachFileType);
	}

	public final String getAttachFileType() {
		return getName();
	}

	public final String getAttachType() {
		return getName();
	}

	public final String getPostType() {
		return getName();
	}

	public final String getCategory() {
		return getName();
	}

	/**
	 * File type and media type share the inherited type. File url and filename share the inherited
	 * url, and play seconds use the inherited count.
	 */
	public final void setFileType(String fileType) {
		setType(fileType);
	}

	public final String getFileType() {
		return getType();
	}

	public final String getMediaType() {
		return getType();
	}

	public final void setFileUrl(String fileUrl) {
		setUrl(fileUrl);
	}

	public final String getFileUrl() {
		return getUrl();
	}

	public final String getFilename() {
		return getUrl();
	}

	public final void setPlaySecond(int playSecond) {
		setCount(playSecond);
	}

	public final int getPlaySecond() {
		return getCount();
	}
}
