/*
 * Lists cycle modes, with "001" for no cycle and "101" to "103" otherwise.
 */
package com.ralvano.lago.app.enums;

public enum CycleMode {
	
	NO_CYCLE("001"),
	NORMAL("101"),
	JIANCHI("102"),
	YANLI("103");
	
	public final String code;
	
	private CycleMode(String code) { this.code = code; }
	
}
