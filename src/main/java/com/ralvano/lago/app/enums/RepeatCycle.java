/*
 * Codes repeat cycles "01" to "06" in declaration order, and "99" for other cycles.
 */
package com.ralvano.lago.app.enums;

public enum RepeatCycle {
	NO_CYCLE("01"),DAY_CYCLE("02"),WEEK_CYCLE("03"),WORK_DAY_CYCLE("04"),MONTH_CYCLE("05"),YEAR_CYCLE("06"),OTHER_CYCLE("99");
	
	public final String code;
	
	private RepeatCycle(String code) { this.code = code; }
	
}
