/*
 * Maps the three share content kinds to the two-digit string codes 01, 02 and 03.
 */
package com.ralvano.lago.app.enums;

/**
 * 枚举 ContentType2
 */
public enum ContentType2 {
	// 分享内容类型
	MOOD("01"),

	LAGO("02"),

	REMINDER("03");

	public final String code;

	private ContentType2(String code) {
		this.code = code;
	}
}
