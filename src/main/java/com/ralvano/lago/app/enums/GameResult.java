/*
 * Game outcomes as string codes: 00 UNKNOWN, 01 WIN, 02 FLAT, 03 LOSE.
 */
package com.ralvano.lago.app.enums;

public enum GameResult {

	UNKNOWN("00"),
	WIN("01"),
	FLAT("02"),
	LOSE("03");
	
	public final String code;
	
	private GameResult(String code) {
		this.code = code;
	}
	
}
