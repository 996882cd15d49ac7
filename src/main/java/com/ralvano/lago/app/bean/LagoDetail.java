package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * Every object field starts as null, including id and both times, while level and gender start at
 * 0. Callers need to handle null from any getter whose setter has not run.
 */
public final class LagoDetail extends BaseBean {

	private Long id;
	private String accountNo;
	private String shareCode;
	private String name;
	private String phone;
	private String email;
	private String avatarUrl;
	private String signature;
	private int level;
	/**
	 * gender is a short, so an int value must be cast before it is passed to setGender.
	 */
	private short gender;
	private String birthday;
	private String location;
	private Long updateTime;
	private Long createTime;
	/**
	 * followCount and fansCount are boxed, so null means not set and zero is a real count.
	 */
	private Long followCount = null;
	private Long fansCount = null;
	
	public final String getLocation() {
		return location;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setId(Long id) {
		this.id = id;
	}
	
	public final void setGender(short gender) {
		this.gender = gender;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final int getLevel() {
		return level;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final Long getId() {
		return id;
	}

	public final void setFollowCount(Long followCount) {
		this.followCount = followCount;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	public final String getName() {
		return name;
	}

	public final void setFansCount(Long fansCount) {
		this.fansCount = fansCount;
	}

	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public final String getAccountNo() {
		return accountNo;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public final String getShareCode() {
		return shareCode;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
	
	public final String getPhone() {
		return phone;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}
	
	public final String getEmail() {
		return email;
	}

	public final String getSignature() {
		return signature;
	}

	public final Long getCreateTime() {
		return createTime;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}

	public final short getGender() {
		return gender;
	}
	
	public final Long getFollowCount() {
		return followCount;
	}

	public final Long getFansCount() {
		return fansCount;
	}
	
}
