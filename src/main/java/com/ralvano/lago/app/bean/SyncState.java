package com.ralvano.lago.app.bean;

/**
 * A MediaItem whose id is this record's own syncId. The getId and setId overrides read and write
 * that field, not any id kept by MediaItem.
 */
public final class SyncState extends MediaItem {

	private long syncId;

	private long lastSyncTime;

	private long nextSyncTime;

	private short syncFlag;

	/**
	 * The created and updated stamps are boxed Longs, so they stay null until set. The sync times
	 * are primitives and default to 0.
	 */
	private Long createdStamp;

	private Long updatedStamp;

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
	 * @param lastSyncTime
	 *            the lastSyncTime to set
	 */
	public final void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	/**
	 * @param updatedStamp
	 *            the updatedStamp to set
	 */
	public final void setUpdatedStamp(Long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}

	/**
	 * @param nextSyncTime
	 *            the nextSyncTime to set
	 */
	public final void setNextSyncTime(long nextSyncTime) {
		this.nextSyncTime = nextSyncTime;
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

	/**
	 * @return the updatedStamp
	 */
	public final Long getUpdatedStamp() {
		return updatedStamp;
	}
}
