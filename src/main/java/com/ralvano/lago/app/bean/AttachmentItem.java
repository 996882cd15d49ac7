/*
 * Holds one attachment's metadata and raw bytes as a plain bean. Its strings default to empty, its
 * byte data to a zero-length array and its two timestamps to null. The inherited code property is
 * redirected onto the name field.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class AttachmentItem extends BaseBean {
	private long attachmentId;
	private String name = "";
	private int type;
	private String path = "";
	private String url = "";
	private String value = "";
	private byte[] data = new byte[0];
	private long size;
	private Long createdAt = null;
	private Long updatedAt = null;

	public final long getAttachmentId() {
		return attachmentId;
	}

	public final void setAttachmentId(long attachmentId) {
		this.attachmentId = attachmentId;
	}

	/**
	 * Overrides the BaseBean accessor so that code and name are one value here: after
	 * setCode("a"), getCode() returns "a".
	 */
	@Override
	public final String getCode() {
		return name;
	}

	@Override
	public final void setCode(String code) {
		this.name = code;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String filePath) {
		this.path = filePath;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}


	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into it change this item's data;
	 * setData likewise keeps the caller's array.
	 */
	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}

	public final long getSize() {
		return size;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final Long getCreatedAt() {
		return createdAt;
	}

	public final void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public final Long getUpdatedAt() {
		return updatedAt;
	}

	public final void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}
}
