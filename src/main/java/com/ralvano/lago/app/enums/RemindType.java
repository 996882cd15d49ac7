/*
 * Codes begin and end reminders as "01" and "02"; schedule reminders use "99".
 */
package com.ralvano.lago.app.enums;

public enum RemindType {
    BEGIN_TIME_REMIND("01"),END_TIME_REMIND("02"),SCHEDULE_TIME_REMIND("99");
	
	public final String code;
	
	private RemindType(String code) { this.code = code; }
	
}
