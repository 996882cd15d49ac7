/*
 * Content kinds as string codes: 01 for words, 02 for attachments.
 */
package com.ralvano.lago.app.enums;

/**
 * 内容类型枚举
 */
public enum ContentType {

	WORDS("01"),
	ATTACHMENTS("02");
	
	public final String code;
	
	private ContentType(String code) {
		this.code = code;
	}
	
}
