/*
 * Extends MediaItem with the ids and state of a mood's media entry, and maps several names onto
 * MediaItem's own fields. File type maps onto type; file URL, file path and local path map onto
 * summary; local file name maps onto name; play seconds map onto count. setUrl and getUrl are
 * overridden to use type2, which starts as the picture PostType code, so getUrl returns that code
 * until setUrl or setAttachFileType changes it. Other setter pairs share one field; for example
 * setReadStatus writes sortOrder.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.PostType;

/**
 * 心情数据实体类
 * 
 */
@SuppressWarnings("serial")
public final class MoodMedia extends MediaItem {
	private long moodId;
	private long fileId;
	private String type2 = PostType.MOOD_PICTURE.code;
	private int draftState = DraftState.NOT_DRAFT.value;
	private int status = ActiveState.ACTIVE.value;
	/**
	 * Both start null. getDeletedAt and getParentId return 0 until their setters run.
	 */
	private Long deletedAt = null;
	private Long parentId = null;
	private int sortOrder = 0;

	public final void setDraftState(int draftState) {
		this.draftState = draftState;
	}

	public final void setMoodId(long moodId) {
		this.moodId = moodId;
	}

	/**
	 * Writes moodId, the same field setMoodId writes.
	 */
	public final void setMoodStateId(long moodStateId) {
		this.moodId = moodStateId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Widens the short into status, returned by getStatus.
	 */
	public final void setIsActive(short isActive) {
		this.status = isActive;
	}

	public final void setFileId(long fileId) {
		this.fileId = fileId;
	}

	/**
	 * Writes fileId, returned by getFileId.
	 */
	public final void setMoodStateInteractId(long moodStateInteractId) {
		this.fileId = moodStateInteractId;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Widens the short into sortOrder, returned by getSortOrder.
	 */
	public final void setReadStatus(short readStatus) {
		this.sortOrder = readStatus;
	}
	
	public final void setDeletedAt(long deletedAt) {
		this.deletedAt = deletedAt;
	}

	/**
	 * Writes deletedAt, so getDeletedAt then returns this stamp.
	 */
	public final void setCreatedStamp(long createdStamp) {
		this.deletedAt = createdStamp;
	}

	@Override
	public final void setUrl(String type2) {
		this.type2 = type2;
	}

	public final void setAttachFileType(String attachFileType) {
		this.type2 = attachFileType;
	}

	public final void setParentId(long parentId) {
		this.parentId = parentId;
	}

	/**
	 * Writes parentId, returned by getParentId.
	 */
	public final void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.parentId = lastUpdatedStamp;
	}

	@Override
	public final String getUrl() {
		return type2;
	}

	public final void setFileType(String fileType) {
		setType(fileType);
	}

	public final String getFileType() {
		return getType();
	}

	public final void setFileUrl(String fileUrl) {
		setSummary(fileUrl);
	}

	public final String getFileUrl() {
		return getSummary();
	}

	public final String getFilePath() {
		return getSummary();
	}

	public final String getLocalPath() {
		return getSummary();
	}

	public final void setLocalFilename(String localFilename) {
		setName(localFilename);
	}

	public final String getLocalFilename() {
		return getName();
	}

	public final void setPlaySecond(int playSecond) {
		setCount(playSecond);
	}

	public final int getPlaySecond() {
		return getCount();
	}

	public final long getMoodId() {
		return moodId;
	}

	public final long getFileId() {
		return fileId;
	}

	public final int getDraftState() {
		return draftState;
	}

	public final int getStatus() {
		return status;
	}

	public final long getDeletedAt() {
		return deletedAt == null ? 0 : deletedAt;
	}

	public final long getParentId() {
		return parentId == null ? 0 : parentId;
	}

	public final int getSortOrder() {
		return sortOrder;
	}
}
