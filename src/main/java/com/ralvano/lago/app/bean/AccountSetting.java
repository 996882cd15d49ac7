package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * 账户设置: the account that takes over when hosting is handed back (SettingFragment sends it as
 * nextPartyId and nextLagoNo).
 */
public final class AccountSetting extends BaseBean {

	/**
	 * 下一个账户的用户ID
	 */
	private long nextPartyId;

	/**
	 * 下一个账户的lago号
	 */
	private String nextLagoNo = "";

	public long getNextPartyId() {
		return nextPartyId;
	}

	public void setNextPartyId(long nextPartyId) {
		this.nextPartyId = nextPartyId;
	}

	public String getNextLagoNo() {
		return nextLagoNo;
	}

	public void setNextLagoNo(String nextLagoNo) {
		this.nextLagoNo = nextLagoNo;
	}
}
