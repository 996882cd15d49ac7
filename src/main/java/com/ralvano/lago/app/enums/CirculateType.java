package com.ralvano.lago.app.enums;

/**
 * 参与人循环体枚举
 */
public enum CirculateType {

	NO_CIRCULATE("01"),
	EVERY_DAY("02"),
	EVERY_WEAK("03"),
	EVERY_MONTH("04"),
	EVERY_YEAR("05");
	
	/**
	 * NO_CIRCULATE is "01", not "00"; the repeating types use "02" to "05".
	 */
	public final String code;
	
	private CirculateType(String code) {
		this.code = code;
	}
	
}
