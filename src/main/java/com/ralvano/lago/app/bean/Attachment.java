/*
 * Holds one flat record of thirteen fields, each reachable through its own accessors and through
 * one or more alias accessors that read or write the same storage. No accessor checks or converts
 * a value, so the last setter to run on a field decides what every getter of that field returns.
 * Only name and mimeType start as empty strings. The Long fields start null and the numeric fields
 * start at zero.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class Attachment extends BaseBean {
	/**
	 * Written by both setAttachmentId and setId and read by both getAttachmentId and getId; null
	 * until either setter runs.
	 */
	private Long attachmentId;
	/**
	 * Starts as an empty string rather than null, so getName is non-null until a null is set;
	 * setAppellation writes here too and replaces any name.
	 */
	private String name = "";
	/**
	 * Shared by the mime-type and party-name accessors: after setPartyName("x"), getMimeType()
	 * also returns "x".
	 */
	private String mimeType = "";
	/**
	 * Null until set; setUrl and setDataType both write it, and getUrl and getDataType both read
	 * it.
	 */
	private String url;
	/**
	 * Plain ints that read 0 until set. width also serves the exec-count and total-cycles
	 * accessors, height serves the achievement and completed-cycles ones, and fileSize serves the
	 * max continuous count.
	 */
	private int width;
	private int height;
	private int fileSize;
	/**
	 * Read by getKind and getIsActive alike; 0 until either setter runs.
	 */
	private short kind;
	/**
	 * Each nullable Long here shares storage with an alias: startTime with the created stamp,
	 * endTime with the last-updated stamp, ownerId with lagoId, createTime with partyGroupId and
	 * updateTime with partyId. Callers that unbox any of them need a null check.
	 */
	private Long startTime;
	private Long endTime;
	private Long ownerId;
	private Long createTime;
	private Long updateTime;

	public final String getName() {
		return name;
	}

	public final void setWidth(int width) {
		this.width = width;
	}


	/**
	 * 总执行次数 (execCount), kept in width
	 */
	public final void setAllExecCount(int allExecCount) {
		this.width = allExecCount;
	}

	public final void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}


	public final void setId(Long id) {
		this.attachmentId = id;
	}

	public final void setKind(short kind) {
		this.kind = kind;
	}


	/**
	 * 是否有效, kept in kind
	 */
	public final void setIsActive(short isActive) {
		this.kind = isActive;
	}

	public final void setHeight(int height) {
		this.height = height;
	}


	/**
	 * 达成次数, kept in height
	 */
	public final void setAchievementCount(int achievementCount) {
		this.height = achievementCount;
	}

	public final void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}


	/**
	 * 活动主题ID (lagoId), kept in ownerId
	 */
	public final void setLagoId(Long lagoId) {
		this.ownerId = lagoId;
	}

	public final void setName(String name) {
		this.name = name;
	}


	/**
	 * 称呼, kept in name and shown instead of the party name when set
	 */
	public final void setAppellation(String appellation) {
		this.name = appellation;
	}

	public final String getMimeType() {
		return mimeType;
	}


	/**
	 * 成员名称, kept in mimeType
	 */
	public final String getPartyName() {
		return mimeType;
	}

	public final void setPartyName(String partyName) {
		this.mimeType = partyName;
	}

	public final void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}


	/**
	 * 最长连续次数 (continuousCount), kept in fileSize
	 */
	public final void setMaxContinuousCount(int maxContinuousCount) {
		this.fileSize = maxContinuousCount;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}


	/**
	 * 群组ID (partyGroupId), kept in createTime
	 */
	public final void setPartyGroupId(Long partyGroupId) {
		this.createTime = partyGroupId;
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final Long getAttachmentId() {
		return attachmentId;
	}


	public final Long getId() {
		return attachmentId;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}


	/**
	 * 成员ID (partyId), kept in updateTime
	 */
	public final void setPartyId(Long partyId) {
		this.updateTime = partyId;
	}

	public final void setUrl(String url) {
		this.url = url;
	}


	/**
	 * 数据类型, kept in url
	 */
	public final void setDataType(String dataType) {
		this.url = dataType;
	}

	public final Long getOwnerId() {
		return ownerId;
	}


	public final Long getLagoId() {
		return ownerId;
	}

	public final void setStartTime(Long startTime) {
		this.startTime = startTime;
	}


	/**
	 * 创建时间戳, kept in startTime
	 */
	public final void setCreatedStamp(Long createdStamp) {
		this.startTime = createdStamp;
	}

	public final Long getCreateTime() {
		return createTime;
	}


	public final Long getPartyGroupId() {
		return createTime;
	}

	public final void setEndTime(Long endTime) {
		this.endTime = endTime;
	}


	/**
	 * 最后更新时间戳, kept in endTime
	 */
	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.endTime = lastUpdatedStamp;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}


	public final Long getPartyId() {
		return updateTime;
	}

	public final String getUrl() {
		return url;
	}


	public final String getDataType() {
		return url;
	}

	public final int getWidth() {
		return width;
	}


	public final int getAllExecCount() {
		return width;
	}

	/**
	 * 总周期数, as the execution count
	 */
	public final int getTotalCycles() {
		return width;
	}

	public final int getHeight() {
		return height;
	}


	public final int getAchievementCount() {
		return height;
	}

	/**
	 * 完成周期数, as the achievement count
	 */
	public final int getCompletedCycles() {
		return height;
	}

	public final int getFileSize() {
		return fileSize;
	}


	public final int getMaxContinuousCount() {
		return fileSize;
	}

	public final short getKind() {
		return kind;
	}


	public final short getIsActive() {
		return kind;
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
