/*
 * Codes incorporator as "01" and participant as "02".
 */
package com.ralvano.lago.app.enums;

public enum MemberRole {
	INCORPORATOR("01"),
	PARTICIPANT("02");

	public final String code;

	private MemberRole(String code) { this.code = code; }

}
