/*
 * Tags a date by calendar kind, held in the public int field value.
 */
package com.ralvano.lago.app.enums;

public enum CalendarType {
	SOLAR(1),LUNAR(2); //1 公历 2 阴历
	
	public final int value;
	
	private CalendarType(int value) { this.value = value; }
	
}
