/*
 * Review lifecycle states as string codes 01 to 06, from DRAFT to OFF_STATUS.
 */
package com.ralvano.lago.app.enums;

public enum LagoStatus2 {

	DRAFT("01"),
	AUDITING("02"),
	AUDIT_CANCEL("03"),
	ON_STATUS("04"),
	AUDIT_REFUSE("05"),
	OFF_STATUS("06");
	
	public final String code;
	
	private LagoStatus2(String code) {
		this.code = code;
	}
	
}
