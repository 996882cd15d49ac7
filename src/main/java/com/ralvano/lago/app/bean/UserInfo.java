/*
 * Holds a user's ids, times, balance, level, contact text and optional linked account ids, each
 * behind a plain getter or setter. Text fields start as empty strings and long fields start at 0.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * 粗粒度用户信息
 * 
 */
public class UserInfo extends BaseBean {
	private long userId;
	private long familyId;
	private long createdAt;
	private long updatedAt;
	private long lastLogin;
	/**
	 * No method here writes expiresAt, so getExpiresAt returns 0.
	 */
	private long expiresAt;
	private long balance;
	private int level;
	private String nickname = "";
	private String email = "";
	private String phone = "";
	private String avatarUrl = "";
	/**
	 * A short starting at 0; setFlag takes a short, so an int value needs an explicit cast.
	 */
	private short flag = 0;
	/**
	 * wechatId and qqId are nullable Long values that start null, so unboxing them into a long
	 * throws NullPointerException until they are set.
	 */
	private Long wechatId = null;
	private Long qqId = null;

	public final long getUserId() {
		return userId;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setWechatId(Long wechatId) {
		this.wechatId = wechatId;
	}

	public final void setFlag(short flag) {
		this.flag = flag;
	}

	public final void setFamilyId(long familyId) {
		this.familyId = familyId;
	}

	public final void setQqId(Long qqId) {
		this.qqId = qqId;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final long getFamilyId() {
		return familyId;
	}

	public final void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	public final void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final long getUpdatedAt() {
		return updatedAt;
	}

	public final void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final long getLastLogin() {
		return lastLogin;
	}

	public final void setBalance(long balance) {
		this.balance = balance;
	}

	public final long getExpiresAt() {
		return expiresAt;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getEmail() {
		return email;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final short getFlag() {
		return flag;
	}

	public final long getBalance() {
		return balance;
	}

	public final Long getWechatId() {
		return wechatId;
	}

	public final Long getQqId() {
		return qqId;
	}
}
