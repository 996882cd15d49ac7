/*
 * Holds a profile record of twenty fields with no initializers, so strings and Longs start null
 * and the two shorts start at 0. Every field is also reached through alias accessors that read or
 * write the same storage, so the profile fields double as challenge fields: setChallenger0Id(9)
 * makes getWeight() return 9. Nothing is checked or converted, and the last setter to run on a
 * field wins.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class UserProfile extends BaseBean {
	/**
	 * Shared with getId and setId.
	 */
	private Long userId;
	/**
	 * createTime and updateTime double as the lago id and the lago event id; both are nullable
	 * Longs.
	 */
	private Long createTime;
	private Long updateTime;
	/**
	 * nickname doubles as the stake type, and gender as the challenge result.
	 */
	private String nickname;
	/**
	 * avatarUrl and phone hold the two face picture URLs: challenger 0's in avatarUrl, challenger
	 * 1's in phone.
	 */
	private String avatarUrl;
	private String gender;
	/**
	 * rank is also read and written as isActive, and vipLevel is written by setIsReaded; both are
	 * shorts that read 0 until set.
	 */
	private short rank;
	private short vipLevel;
	/**
	 * Doubles as partyGroupId.
	 */
	private Long birthday;
	/**
	 * weight and age hold the ids of challenger 0 and challenger 1, and height holds the challenge
	 * date.
	 */
	private Long weight;
	private Long age;
	private Long height;
	/**
	 * country and province hold the appellations of challenger 0 and challenger 1, and city and
	 * district hold their names.
	 */
	private String country;
	private String province;
	private String city;
	private String district;
	/**
	 * Doubles as the custom stake.
	 */
	private String address;
	private String phone;
	/**
	 * lastLoginTime and lastActiveTime double as the created and last-updated stamps.
	 */
	private Long lastLoginTime;
	private Long lastActiveTime;

	/**
	 * Returns null until setCity or setChallenger0Name runs, since no string here has a default.
	 */
	public final String getCity() {
		return city;
	}

	public final void setChallenger0Name(String challenger0Name) {
		this.city = challenger0Name;
	}

	public final void setUserId(Long userId) {
		this.userId = userId;
	}

	public final Long getId() {
		return userId;
	}

	public final void setId(Long id) {
		this.userId = id;
	}

	public final void setRank(short rank) {
		this.rank = rank;
	}

	public final short getIsActive() {
		return rank;
	}

	public final void setIsActive(short isActive) {
		this.rank = isActive;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public final Long getLagoId() {
		return createTime;
	}

	public final void setLagoId(Long lagoId) {
		this.createTime = lagoId;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setVipLevel(short vipLevel) {
		this.vipLevel = vipLevel;
	}

	public final void setIsReaded(short isReaded) {
		this.vipLevel = isReaded;
	}

	public final String getCountry() {
		return country;
	}

	public final void setChallenger0Appellation(String challenger0Appellation) {
		this.country = challenger0Appellation;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final Long getLagoEventId() {
		return updateTime;
	}

	public final void setLagoEventId(Long lagoEventId) {
		this.updateTime = lagoEventId;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final void setChallenger1Appellation(String challenger1Appellation) {
		this.province = challenger1Appellation;
	}

	public final Long getUserId() {
		return userId;
	}

	public final void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	public final Long getPartyGroupId() {
		return birthday;
	}

	public final void setPartyGroupId(Long partyGroupId) {
		this.birthday = partyGroupId;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getAddress() {
		return address;
	}

	public final String getCustomStake() {
		return address;
	}

	public final void setWeight(Long weight) {
		this.weight = weight;
	}

	/**
	 * Returns null until setWeight or setChallenger0Id runs, so unboxing it into a long needs a
	 * null check.
	 */
	public final Long getChallenger0Id() {
		return weight;
	}

	public final void setChallenger0Id(Long challenger0Id) {
		this.weight = challenger0Id;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final void setChallenger1Name(String challenger1Name) {
		this.district = challenger1Name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setAge(Long age) {
		this.age = age;
	}

	/**
	 * Returns age, so setAge and setChallenger1Id overwrite each other.
	 */
	public final Long getChallenger1Id() {
		return age;
	}

	public final void setChallenger1Id(Long challenger1Id) {
		this.age = challenger1Id;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setCustomStake(String customStake) {
		this.address = customStake;
	}

	public final Long getCreateTime() {
		return createTime;
	}

	public final void setHeight(Long height) {
		this.height = height;
	}

	/**
	 * Returns height, which setHeight and setChallengeDate both write.
	 */
	public final Long getChallengeDate() {
		return height;
	}

	public final void setChallengeDate(Long challengeDate) {
		this.height = challengeDate;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setChallenger1FacePictureUrl(String challenger1FacePictureUrl) {
		this.phone = challenger1FacePictureUrl;
	}

	public final Long getUpdateTime() {
		return updateTime;
	}

	public final void setLastLoginTime(Long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * Returns lastLoginTime, which setLastLoginTime and setCreatedStamp both write.
	 */
	public final Long getCreatedStamp() {
		return lastLoginTime;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.lastLoginTime = createdStamp;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getStakeType() {
		return nickname;
	}

	public final void setStakeType(String stakeType) {
		this.nickname = stakeType;
	}

	public final Long getBirthday() {
		return birthday;
	}

	public final void setLastActiveTime(Long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	/**
	 * Returns lastActiveTime, which setLastActiveTime and setLastUpdatedStamp both write.
	 */
	public final Long getLastUpdatedStamp() {
		return lastActiveTime;
	}

	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastActiveTime = lastUpdatedStamp;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final void setChallenger0FacePictureUrl(String challenger0FacePictureUrl) {
		this.avatarUrl = challenger0FacePictureUrl;
	}

	public final Long getWeight() {
		return weight;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Returns gender, so setGender and setChallengeResult overwrite each other.
	 */
	public final String getChallengeResult() {
		return gender;
	}

	public final void setChallengeResult(String challengeResult) {
		this.gender = challengeResult;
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
