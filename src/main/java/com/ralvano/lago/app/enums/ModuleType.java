/*
 * Uses each module's own name, such as "LAGO", as its code.
 */
package com.ralvano.lago.app.enums;

public enum ModuleType {
	LAGO("LAGO"),MOOD("MOOD"),REMIND("REMIND");
	
	public final String code;
	
	private ModuleType(String code) { this.code = code; }
	
}
