/*
 * Codes normal running as "01" and paused as "02".
 */
package com.ralvano.lago.app.enums;

public enum RunState {
    NORMAL("01"),PAUSE("02");
	
	public final String code;
	
	private RunState(String code) { this.code = code; }
	
}
