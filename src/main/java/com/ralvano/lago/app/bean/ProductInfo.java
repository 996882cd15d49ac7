package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DefaultState;

import java.util.ArrayList;
import java.util.List;

/**
 * Status defaults to ActiveState.ACTIVE and type to DefaultState.DEFAULT. String fields start as
 * empty strings and the times start at 0.
 */
public final class ProductInfo extends BaseBean {

	/** 编号 */
	private long customerId = 0;

	/** 标题 */
	private String title = "";

	/** 子标题 */
	private String subtitle = "";

	/** 图片 */
	private String imageUrl = "";

	/** 图标 */
	private String iconUrl = "";

	/** 状态：生效 */
	private short status = ActiveState.ACTIVE.value;

	/** 描述信息 */
	private String description = "";

	/**
	 * The count is boxed so that null, meaning not set, stays distinct from a count of zero.
	 */
	private Long maxCount = null;

	/**
	 * Null means no minimum count was set, in the same way as maxCount.
	 */
	private Long minCount = null;

	private String code3 = "";

	private int type = DefaultState.DEFAULT.value;

	private String remark = "";

	private String bannerUrl = "";

	private String linkUrl = "";

	/** 分享链接 */
	private String shareUrl = "";

	/** 创建时间 */
	private long createTime;

	/** 生效时间 */
	private long startTime;

	/** 失效时间 */
	private long endTime;

	/** 序号 */
	private int sortIndex;

	/**
	 * Starts as an empty list. setItems replaces the reference and getItems returns the held list
	 * itself, so changes made through it change this product.
	 */
	private List<Account> items = new ArrayList<Account>();

	public final List<Account> getItems() {
		return items;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public final void setMaxCount(Long maxCount) {
		this.maxCount = maxCount;
	}

	public final void setItems(List<Account> items) {
		this.items = items;
	}

	public final void setStatus(short status) {
		this.status = status;
	}

	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setMinCount(Long minCount) {
		this.minCount = minCount;
	}

	public final void setCode3(String code3) {
		this.code3 = code3;
	}

	public final int getType() {
		return type;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getCode3() {
		return code3;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final Long getMaxCount() {
		return maxCount;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final Long getMinCount() {
		return minCount;
	}

	public final void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final short getStatus() {
		return status;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final String getRemark() {
		return remark;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final int getSortIndex() {
		return sortIndex;
	}

	public final String getBannerUrl() {
		return bannerUrl;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final long getCustomerId() {
		return customerId;
	}

}
