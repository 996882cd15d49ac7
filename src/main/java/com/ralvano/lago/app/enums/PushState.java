/*
 * Marks push or no push with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum PushState {
	PUSH(1),NO_PUSH(2);
	
	public final int value;
	
	private PushState(int value) { this.value = value; }
	
}
