/*
 * Plain holder for a share record: user and account ids, a share count, a status defaulting to
 * ACTIVE, and expiry and creation times.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

public final class FamilyShare extends BaseBean {
	
	private Long userId;
	private Long accountId;
	private int shareCount;
	private short status = ActiveState.ACTIVE.value;
	/**
	 * expireTime and createdTime have getters, but nothing in this class assigns them after their
	 * null start.
	 */
	private Long expireTime = null;
	private Long createdTime = null;
	public Long getUserId() {
		return userId;
	}
	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setStatus(short status) {
		this.status = status;
	}
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	public Long getAccountId() {
		return accountId;
	}
	public int getShareCount() {
		return shareCount;
	}
	public short getStatus() {
		return status;
	}
	public Long getExpireTime() {
		return expireTime;
	}
	public Long getCreatedTime() {
		return createdTime;
	}

}
