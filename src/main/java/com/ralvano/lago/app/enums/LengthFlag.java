/*
 * Flags too long as "1" and not too long as "2".
 */
package com.ralvano.lago.app.enums;

public enum LengthFlag {
	TOO_LONG("1"),NOT_TOO_LONG("2");

	public final String code;

	private LengthFlag(String code) { this.code = code; }
}
