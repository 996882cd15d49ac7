/*
 * Codes start and end time as "01" and "02" and schedule time as "99", matching RemindType.
 */
package com.ralvano.lago.app.enums;

public enum TimeField {
	START_TIME("01"), END_TIME("02"), SCHEDULE_TIME("99");

	public final String code;

	private TimeField(String code) { this.code = code; }

}
