/*
 * Codes system templates as "01" and custom templates as "02".
 */
package com.ralvano.lago.app.enums;

public enum TemplateSource {
	SYSTEM("01"),CUSTOM("02");
	
	public final String code;
	
	private TemplateSource(String code) { this.code = code; }
	
}
