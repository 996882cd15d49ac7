/*
 * Gives the month and year cycle kinds integer codes 1 and 2.
 */
package com.ralvano.lago.app.enums;

/**
 * 年周期类型
 */
public enum LongCycle {
	
	FROM_MONTH_CYCLE(1),		//月周期
	
	FROM_YEAR_CYCLE(2);		//年周期
	
	
	

	public final int code;
	
	private LongCycle(int code) {
		this.code = code;
	}
}
