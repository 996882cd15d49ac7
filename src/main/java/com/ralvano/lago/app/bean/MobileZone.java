/*
 * Holds a phone number, its local part and a zone code. getCode and setCode are overridden to read
 * and write zoneCode, which defaults to "+86".
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * 手机区号
 * 
 */

public final class MobileZone extends BaseBean {

	/**
	 * 手机号
	 */
	private String mobileNo;

	/**
	 * 本地号码
	 */
	private String localNumber;

	/**
	 * 国家区域区号
	 */
	private String zoneCode = "+86";

	/**
	 * 手机号
	 */
	public String getMobileNo() {
		return mobileNo;
	}

	/**
	 * 本地号码
	 */
	public String getLocalNumber() {
		return localNumber;
	}

	/**
	 * 国家区域区号
	 */
	@Override
	public String getCode() {
		// Callers that read the code through the base type get the zone code here.
		return zoneCode;
	}

	/**
	 * 设置 - 手机号
	 */
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * 设置 - 本地号码
	 */
	public void setLocalNumber(String localNumber) {
		this.localNumber = localNumber;
	}

	/**
	 * 设置 - 国家区域区号
	 */
	@Override
	public void setCode(String code) {
		this.zoneCode = code;
	}

}
