/*
 * Tells two creation sources apart with string codes "01" and "02".
 */
package com.ralvano.lago.app.enums;

public enum CreateSource {
	FROM_LAGO_TEMPLATE("01"),FROM_LAGO("02");
	
	public final String code;
	
	private CreateSource(String code) { this.code = code; }
	
}
