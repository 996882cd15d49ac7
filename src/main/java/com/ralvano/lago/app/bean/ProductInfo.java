/*
 * A mutable bean whose fields default to empty strings, zero, null boxed counts, or state
 * constants. Most fields have a second setter and getter name that share the same backing field.
 * For example, setName("a") followed by getTitle() returns "a". getType has two alias getters,
 * while shareUrl and items have only their own accessors.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DefaultState;

import java.util.ArrayList;
import java.util.List;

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
	 * Null until set. setCreatedStamp and getCreatedStamp use this same field.
	 */
	private Long maxCount = null;

	/**
	 * Null until set. setLastUpdatedStamp and getLastUpdatedStamp use this same field.
	 */
	private Long minCount = null;

	/**
	 * Also read and written as sex.
	 */
	private String code3 = "";

	/**
	 * Starts at DefaultState.DEFAULT.value. setIsDefaultLagoNo writes it, and getIsDefaultLagoNo
	 * and getUserExistFlag return it.
	 */
	private int type = DefaultState.DEFAULT.value;

	/**
	 * Also written by setMobileNos. There is no alias getter.
	 */
	private String remark = "";

	/**
	 * Also read and written as constellationCode.
	 */
	private String bannerUrl = "";

	/**
	 * Also read and written as cityDescription.
	 */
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
	 * Starts as an empty list. setItems replaces the reference, and getItems returns the held
	 * list, so changes a caller makes to it appear in this bean. After setItems(null), getItems
	 * returns null.
	 */
	private List<Account> items = new ArrayList<Account>();

	public final List<Account> getItems() {
		return items;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * Writes type, so getType and getUserExistFlag see this value too.
	 */
	public final void setIsDefaultLagoNo(int isDefaultLagoNo) {
		this.type = isDefaultLagoNo;
	}

	public final void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	/**
	 * Writes customerId, which is 0 until set by either name.
	 */
	public final void setPartyId(long partyId) {
		this.customerId = partyId;
	}

	public final void setMaxCount(Long maxCount) {
		this.maxCount = maxCount;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.maxCount = createdStamp;
	}

	public final void setItems(List<Account> items) {
		this.items = items;
	}

	public final void setStatus(short status) {
		this.status = status;
	}

	/**
	 * Writes status, which otherwise keeps ActiveState.ACTIVE.value.
	 */
	public final void setIsActive(short isActive) {
		this.status = isActive;
	}

	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	/**
	 * Writes sortIndex.
	 */
	public final void setCalendarTypeBirthDate(int calendarTypeBirthDate) {
		this.sortIndex = calendarTypeBirthDate;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Writes startTime, so getStartTime returns this id.
	 */
	public final void setConstellationId(long constellationId) {
		this.startTime = constellationId;
	}

	public final void setMinCount(Long minCount) {
		this.minCount = minCount;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.minCount = lastUpdatedStamp;
	}

	public final void setCode3(String code3) {
		this.code3 = code3;
	}

	public final void setSex(String sex) {
		this.code3 = sex;
	}

	public final int getType() {
		return type;
	}

	public final int getIsDefaultLagoNo() {
		return type;
	}

	public final int getUserExistFlag() {
		return type;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Writes endTime, so getEndTime returns this id.
	 */
	public final void setCityId(long cityId) {
		this.endTime = cityId;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Writes description.
	 */
	public final void setLagoNo(String lagoNo) {
		this.description = lagoNo;
	}

	public final String getCode3() {
		return code3;
	}

	public final String getSex() {
		return code3;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Writes createTime, so getCreateTime returns the birth date.
	 */
	public final void setBirthDate(long birthDate) {
		this.createTime = birthDate;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Writes title.
	 */
	public final void setName(String name) {
		this.title = name;
	}

	public final String getDescription() {
		return description;
	}

	public final String getLagoNo() {
		return description;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Writes subtitle, which getSubtitle, getFacePictureUrl and getAvatar all return.
	 */
	public final void setFacePictureUrl(String facePictureUrl) {
		this.subtitle = facePictureUrl;
	}

	public final Long getMaxCount() {
		return maxCount;
	}

	public final Long getCreatedStamp() {
		return maxCount;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setMobileNos(String mobileNos) {
		this.remark = mobileNos;
	}

	public final Long getMinCount() {
		return minCount;
	}

	public final Long getLastUpdatedStamp() {
		return minCount;
	}

	public final void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	/**
	 * Writes bannerUrl.
	 */
	public final void setConstellationCode(String constellationCode) {
		this.bannerUrl = constellationCode;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * Writes linkUrl.
	 */
	public final void setCityDescription(String cityDescription) {
		this.linkUrl = cityDescription;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final String getName() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final String getFacePictureUrl() {
		return subtitle;
	}

	public final String getAvatar() {
		return subtitle;
	}

	public final short getStatus() {
		return status;
	}

	public final short getIsActive() {
		return status;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getConstellationId() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final long getCityId() {
		return endTime;
	}

	public final String getRemark() {
		return remark;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final long getBirthDate() {
		return createTime;
	}

	public final int getSortIndex() {
		return sortIndex;
	}

	public final int getCalendarTypeBirthDate() {
		return sortIndex;
	}

	public final String getBannerUrl() {
		return bannerUrl;
	}

	public final String getConstellationCode() {
		return bannerUrl;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final String getCityDescription() {
		return linkUrl;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final long getCustomerId() {
		return customerId;
	}

	public final long getPartyId() {
		return customerId;
	}

}
