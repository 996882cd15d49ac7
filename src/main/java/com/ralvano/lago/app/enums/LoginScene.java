/*
 * Codes login scenes "1" to "3", with "99" for any other scene.
 */
package com.ralvano.lago.app.enums;

public enum LoginScene {
	REGISTER("1"),LOGIN("2"),SWITCH_ACCOUNT("3"),OTHER("99");
	
	public final String code;
	
	private LoginScene(String code) { this.code = code; }
	
}
