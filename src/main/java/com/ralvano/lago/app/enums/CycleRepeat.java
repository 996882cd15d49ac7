/*
 * Gives each daily-cycle repeat kind an integer code from 1 to 3.
 */
package com.ralvano.lago.app.enums;

/**
 * 日周期重复类型
 */
public enum CycleRepeat {
	
	FROM_DAY_CYCLE(1),		//天周期
	
	FROM_WEEK_CYCLE(2),		//周周期
	
	FROM_WORK_DAY_CYCLE(3);				//工作日周期

	public final int code;
	
	private CycleRepeat(int code) {
		this.code = code;
	}
}
