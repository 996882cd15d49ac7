/*
 * Flags default versus not default with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum DefaultFlag {
    DEFAULT(1),NOT_DEFAULT(2);
	
	public final int value;
	
	private DefaultFlag(int value) { this.value = value; }
	
}
