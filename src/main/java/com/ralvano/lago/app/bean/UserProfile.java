package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * Every reference field, strings included, starts as null, so getters such as getNickname or
 * getCity return null until their setter runs. Unlike the other beans here, there are no ""
 * defaults.
 */
public final class UserProfile extends BaseBean {
	/**
	 * Null until setUserId runs. Unboxing it into a long without a null check throws
	 * NullPointerException.
	 */
	private Long userId;
	private Long createTime;
	private Long updateTime;
	private String nickname;
	private String avatarUrl;
	private String gender;
	/**
	 * Primitive shorts, so an unset rank or VIP level reads as 0 and cannot be told apart from a
	 * real 0.
	 */
	private short rank;
	private short vipLevel;
	/**
	 * Boxed Long, so a missing value stays null. The same holds for weight, age, height and the
	 * login and activity times. Unboxing any of them into long without a null check throws
	 * NullPointerException.
	 */
	private Long birthday;
	private Long weight;
	private Long age;
	private Long height;
	private String country;
	private String province;
	private String city;
	private String district;
	private String address;
	private String phone;
	private Long lastLoginTime;
	private Long lastActiveTime;

	public final String getCity() {
		return city;
	}

	public final void setUserId(Long userId) {
		this.userId = userId;
	}

	public final void setRank(short rank) {
		this.rank = rank;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setVipLevel(short vipLevel) {
		this.vipLevel = vipLevel;
	}

	public final String getCountry() {
		return country;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final Long getUserId() {
		return userId;
	}

	public final void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getAddress() {
		return address;
	}

	public final void setWeight(Long weight) {
		this.weight = weight;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setAge(Long age) {
		this.age = age;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final Long getCreateTime() {
		return createTime;
	}

	public final void setHeight(Long height) {
		this.height = height;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}

	public final void setLastLoginTime(Long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final Long getBirthday() {
		return birthday;
	}

	public final void setLastActiveTime(Long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final Long getWeight() {
		return weight;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final Long getAge() {
		return age;
	}

	public final Long getHeight() {
		return height;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getGender() {
		return gender;
	}

	public final short getRank() {
		return rank;
	}

	public final short getVipLevel() {
		return vipLevel;
	}

	public final Long getLastLoginTime() {
		return lastLoginTime;
	}

	public final Long getLastActiveTime() {
		return lastActiveTime;
	}
}
