/*
 * Holds one account bound to a user, which AccountList.parse fills from partyId, accountNo, zoneId
 * and accountType. Several accessor pairs are second names for the same field: the mobile country
 * name is nickname, the mobile zone id is zoneId, the mobile number is accountNo, setId writes
 * lagoPartId, and the last updated stamp is updatedStamp. Writing through either name of a pair
 * overwrites the value read through the other.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * 绑定账户
 * 
 */

public final class Account extends BaseBean {

	/**
	 * 用户ID
	 */
	private long partyId;

	/**
	 * 活动参与者ID
	 */
	private long lagoPartId;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 账户类型
	 */
	private String accountType = "";

	/**
	 * 区域ID
	 */
	private String zoneId = "";

	/**
	 * 账户号码
	 */
	private String accountNo = "";

	/**
	 * 创建时间戳
	 */
	private Long createdStamp = null;

	/**
	 * 最后更新时间戳
	 */
	private Long updatedStamp = null;

	/**
	 * 是否可用
	 */
	private boolean active = false;

	/**
	 * 用户ID
	 */
	public long getPartyId() {
		return partyId;
	}

	/**
	 * 昵称
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 区域ID
	 */
	public String getZoneId() {
		return zoneId;
	}

	/**
	 * 账户号码
	 */
	public String getAccountNo() {
		return accountNo;
	}

	/**
	 * 创建时间戳
	 */
	public Long getCreatedStamp() {
		return createdStamp;
	}

	/**
	 * 用户ID
	 */
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	/**
	 * 昵称
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	/**
	 * 地区名称, kept in nickname
	 */
	public String getMobileCountryName() {
		return nickname;
	}

	public void setMobileCountryName(String mobileCountryName) {
		// Writes nickname, so a nickname and a mobile country name cannot be held at the same
		// time.
		this.nickname = mobileCountryName;
	}

	/**
	 * 账户类型
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * 区域ID
	 */
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}


	/**
	 * 区域ID
	 */
	public String getMobileZoneId() {
		return zoneId;
	}

	public void setMobileZoneId(String mobileZoneId) {
		// Writes zoneId; setZoneId and setMobileZoneId replace each other's value.
		this.zoneId = mobileZoneId;
	}

	/**
	 * 账户号码
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}


	/**
	 * 手机号码
	 */
	public String getMobileNumber() {
		return accountNo;
	}

	public void setMobileNumber(String mobileNumber) {
		// Writes accountNo, so for a mobile account the account number is the phone number.
		this.accountNo = mobileNumber;
	}

	/**
	 * 创建时间戳
	 */
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	/**
	 * 是否活跃
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * 是否活跃
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * 活动参与者ID
	 */
	public void setLagoPartId(long lagoPartId) {
		this.lagoPartId = lagoPartId;
	}


	/**
	 * 本地记录ID, kept in lagoPartId
	 */
	public void setId(long id) {
		// Writes lagoPartId, the same field setLagoPartId writes; the later call wins.
		this.lagoPartId = id;
	}

	/**
	 * 最后更新时间戳
	 */
	public Long getUpdatedStamp() {
		return updatedStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public void setUpdatedStamp(Long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}


	public Long getLastUpdatedStamp() {
		return updatedStamp;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		// Writes updatedStamp, so getUpdatedStamp sees the value too.
		this.updatedStamp = lastUpdatedStamp;
	}

}
