/*
 * Codes create as "01" and update as "02".
 */
package com.ralvano.lago.app.enums;

public enum OperationType {
	CREATE("01"), UPDATE("02");

	public final String code;

	private OperationType(String code) { this.code = code; }

}
