package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * url and all Long fields start as null, while name and mimeType start as "". Getters for these
 * may return null, so check before unboxing.
 */
public final class Attachment extends BaseBean {
	private Long attachmentId;
	private String name = "";
	private String mimeType = "";
	private String url;
	private int width;
	private int height;
	/**
	 * An int, so sizes above Integer.MAX_VALUE (about 2 GB) cannot be held.
	 */
	private int fileSize;
	private short kind;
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

	public final void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}

	public final void setKind(short kind) {
		this.kind = kind;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final Long getAttachmentId() {
		return attachmentId;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final Long getOwnerId() {
		return ownerId;
	}

	public final void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public final Long getCreateTime() {
		return createTime;
	}

	public final void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}

	public final String getUrl() {
		return url;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getFileSize() {
		return fileSize;
	}

	public final short getKind() {
		return kind;
	}

	public final Long getStartTime() {
		return startTime;
	}

	public final Long getEndTime() {
		return endTime;
	}
}
