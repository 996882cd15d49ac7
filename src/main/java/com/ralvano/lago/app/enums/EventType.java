/*
 * Splits events into one-time "01" and circulating "02" string codes.
 */
package com.ralvano.lago.app.enums;

public enum EventType {
	ONE_TIME_EVENT("01"),CIRCULATE_EVENT("02");
	
	public final String code;
	
	private EventType(String code) { this.code = code; }
	
}
