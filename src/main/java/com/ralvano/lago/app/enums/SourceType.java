/*
 * Codes the LAGO_BOX, LAGO and SYSTEM sources as "01", "02" and "03".
 */
package com.ralvano.lago.app.enums;

public enum SourceType {
	LAGO_BOX("01"),LAGO("02"),SYSTEM("03");
	
	public final String code;
	
	private SourceType(String code) { this.code = code; }
	
}
