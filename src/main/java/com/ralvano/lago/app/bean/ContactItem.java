/*
 * A mutable bean holding an id, text fields, a sort order, a status and optional start and end
 * dates. Most fields can be written through two setter names, so the last call wins. For example,
 * setValue and setSubtitle both write subtitle.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

public final class ContactItem extends BaseBean {

	/**
	 * Stays 0 until setId is called.
	 */
	private long id;

	/** 名称 */
	private String title = "";

	/** 副标题 */
	private String subtitle = "";

	/** 摘要信息 */
	private String summary = "";

	/** 图片 */
	private String imageUrl = "";

	/** 排序 */
	private int sortOrder = -1;

	/** 备注信息 */
	private String remark = "";

	/** 状态：生效 */
	private int status = ActiveState.ACTIVE.value;

	/** 开始日期 */
	private Long startDate = null;

	/** 结束日期 */
	private Long endDate = null;

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	@Override
	public final void setCode(String title) {
		this.title = title;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public final Object getPayload() {
		return subtitle;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final int getStatus() {
		return status;
	}

	public final long getId() {
		return id;
	}

	@Override
	public final String getCode() {
		return title;
	}

	public final Long getStartDate() {
		return startDate;
	}

	public final Long getEndDate() {
		return endDate;
	}

	public final void setValue(String value) {
		this.subtitle = value;
	}

	public final void setDescription(String description) {
		this.summary = description;
	}

	/**
	 * Writes imageUrl, so getImageUrl returns this value.
	 */
	public final void setRelationType(String relationType) {
		this.imageUrl = relationType;
	}

	/**
	 * Writes sortOrder, which is -1 until either this or setSortOrder is called.
	 */
	public final void setRelationLevel(int relationLevel) {
		this.sortOrder = relationLevel;
	}

	/**
	 * Writes remark, so getRemark returns this value.
	 */
	public final void setSex(String sex) {
		this.remark = sex;
	}

	/**
	 * Writes status, which otherwise keeps ActiveState.ACTIVE.value.
	 */
	public final void setActive(int active) {
		this.status = active;
	}

	/**
	 * The long is boxed into startDate. Until this or setStartDate runs, getStartDate returns
	 * null.
	 */
	public final void setCreatedStamp(long createdStamp) {
		this.startDate = createdStamp;
	}

	/**
	 * Boxed into endDate. Until this or setEndDate runs, getEndDate returns null.
	 */
	public final void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.endDate = lastUpdatedStamp;
	}
}
