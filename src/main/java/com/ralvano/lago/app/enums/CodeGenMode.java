/*
 * Names random and custom code generation with string codes "001" and "090".
 */
package com.ralvano.lago.app.enums;

public enum CodeGenMode {
	RANDOM("001") , CUSTOM("090");

	public final String code;

	private CodeGenMode(String code) { this.code = code; }

}
