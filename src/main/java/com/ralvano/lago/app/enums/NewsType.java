/*
 * News categories as codes: 01 system, 02 family invite, 03 family dynamic.
 */
package com.ralvano.lago.app.enums;

public enum NewsType {

	SYSTEM_NEWS("01"),
	FAMILY_INVITED_NEWS("02"),
	FAMILY_DYNAMIC_NEWS("03");
	
	public final String code;
	
	private NewsType(String code) {
		this.code = code;
	}
	
}
