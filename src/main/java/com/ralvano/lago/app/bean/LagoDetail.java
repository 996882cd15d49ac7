/*
 * A mutable bean of profile-style fields. Each field is read and written through two independent
 * name sets that share one backing field, so a write under either name is seen by both getters.
 * For example, setAppName("x") makes getLocation return "x". Only id and level lack a second
 * getter or setter, and setSequence/getSequence do reach level.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class LagoDetail extends BaseBean {

	/**
	 * Boxed, so getId returns null until setId runs.
	 */
	private Long id;
	/**
	 * Also read and written as appType.
	 */
	private String accountNo;
	/**
	 * Also read and written as appIntroduction.
	 */
	private String shareCode;
	/**
	 * Also read and written as appIdentify.
	 */
	private String name;
	/**
	 * Also read and written as imgUrl.
	 */
	private String phone;
	/**
	 * Also read and written as callbackDeviceType.
	 */
	private String email;
	/**
	 * Also read and written as appCode.
	 */
	private String avatarUrl;
	/**
	 * Also read and written as onStatus.
	 */
	private String signature;
	/**
	 * Primitive, defaulting to 0. It is also read and written as sequence.
	 */
	private int level;
	/**
	 * Primitive, defaulting to 0. It is also read and written as isActive.
	 */
	private short gender;
	/**
	 * Also read and written as downloadUrl.
	 */
	private String birthday;
	/**
	 * Also read and written as appName.
	 */
	private String location;
	/**
	 * Null until set. It is also read and written as syncTimestamp.
	 */
	private Long updateTime;
	/**
	 * Null until set. It is also read and written as onDatetime.
	 */
	private Long createTime;
	/**
	 * Null until set. It is also read and written as createdStamp, so getCreatedStamp returns the
	 * follow count.
	 */
	private Long followCount = null;
	/**
	 * Null until set. It is also read and written as lastUpdatedStamp, so getLastUpdatedStamp
	 * returns the fans count.
	 */
	private Long fansCount = null;
	
	public final String getLocation() {
		return location;
	}


	public final String getAppName() {
		return location;
	}

	public final void setLevel(int level) {
		this.level = level;
	}


	public final void setSequence(int sequence) {
		this.level = sequence;
	}

	public final void setId(Long id) {
		this.id = id;
	}
	
	public final void setGender(short gender) {
		this.gender = gender;
	}


	public final void setIsActive(short isActive) {
		this.gender = isActive;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}


	public final void setOnDatetime(Long onDatetime) {
		this.createTime = onDatetime;
	}

	public final void setLocation(String location) {
		this.location = location;
	}


	public final void setAppName(String appName) {
		this.location = appName;
	}

	public final int getLevel() {
		return level;
	}


	public final int getSequence() {
		return level;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}


	public final void setSyncTimestamp(Long syncTimestamp) {
		this.updateTime = syncTimestamp;
	}
	
	public final void setName(String name) {
		this.name = name;
	}


	public final void setAppIdentify(String appIdentify) {
		this.name = appIdentify;
	}
	
	public final Long getId() {
		return id;
	}

	public final void setFollowCount(Long followCount) {
		this.followCount = followCount;
	}


	public final void setCreatedStamp(Long createdStamp) {
		this.followCount = createdStamp;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}


	public final void setAppCode(String appCode) {
		this.avatarUrl = appCode;
	}
	
	public final String getName() {
		return name;
	}


	public final String getAppIdentify() {
		return name;
	}

	public final void setFansCount(Long fansCount) {
		this.fansCount = fansCount;
	}


	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.fansCount = lastUpdatedStamp;
	}

	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}


	public final void setAppType(String appType) {
		this.accountNo = appType;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}


	public final String getAppCode() {
		return avatarUrl;
	}

	public final void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}


	public final void setAppIntroduction(String appIntroduction) {
		this.shareCode = appIntroduction;
	}

	public final String getAccountNo() {
		return accountNo;
	}


	public final String getAppType() {
		return accountNo;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}


	public final void setDownloadUrl(String downloadUrl) {
		this.birthday = downloadUrl;
	}
	
	public final String getShareCode() {
		return shareCode;
	}


	public final String getAppIntroduction() {
		return shareCode;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}


	public final void setImgUrl(String imgUrl) {
		this.phone = imgUrl;
	}

	public final String getBirthday() {
		return birthday;
	}


	public final String getDownloadUrl() {
		return birthday;
	}

	public final void setEmail(String email) {
		this.email = email;
	}


	public final void setCallbackDeviceType(String callbackDeviceType) {
		this.email = callbackDeviceType;
	}
	
	public final String getPhone() {
		return phone;
	}


	public final String getImgUrl() {
		return phone;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}


	public final void setOnStatus(String onStatus) {
		this.signature = onStatus;
	}
	
	public final String getEmail() {
		return email;
	}


	public final String getCallbackDeviceType() {
		return email;
	}

	public final String getSignature() {
		return signature;
	}


	public final String getOnStatus() {
		return signature;
	}

	public final Long getCreateTime() {
		return createTime;
	}


	public final Long getOnDatetime() {
		return createTime;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}


	public final Long getSyncTimestamp() {
		return updateTime;
	}

	public final short getGender() {
		return gender;
	}


	public final short getIsActive() {
		return gender;
	}
	
	public final Long getFollowCount() {
		return followCount;
	}


	public final Long getCreatedStamp() {
		return followCount;
	}

	public final Long getFansCount() {
		return fansCount;
	}


	public final Long getLastUpdatedStamp() {
		return fansCount;
	}
	
}
