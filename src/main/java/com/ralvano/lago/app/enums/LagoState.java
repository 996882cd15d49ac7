/*
 * Lists lago lifecycle states, each tied to a two-digit string code. The codes skip several
 * numbers, so neither ordinal nor position gives a state's code; read it only from the code field.
 */
package com.ralvano.lago.app.enums;

public enum LagoState {
	/**
	 * 01	草稿
	 */
	DRAFT("01"),
	
	/**
	 * 02	待确认
	 */
	LAGO_WAIT_CONFIRM("02"),
	
	/**
	 * 03	已达成
	 */
	LAGO_REACH("03"),
	
	/**
	 * 04	执行中
	 */
	LAGO_RUNNING("04"),
	
	/**
	 * 历生暂停
	 */
	LAGO_PAUSE("08"),
	
	/**
	 * 11	历生取消
	 */
	LAGO_CANCEL("11"),
	
	/**
	 * 12	历生周期暂停
	 */
	LAGO_PAUSE_RESUME("12"),
	
	/**
	 * 13	历生周期终止
	 */
	LAGO_PAUSE_CYCLE_EVENT_END("13"),
	
	/**
	 * 14	事件终止
	 */
	LAGO_EVENT_END("14"),
	
	/**
	 * 15	历生结束
	 */
	LAGO_OVER("15"),
	
	/**
	 * 20	成功
	 */
	LAGO_SUCCESS("20"),
	
	/**
	 * 21	失败
	 */
	LAGO_FAILTURE("21");

	public final String code;
	
	private LagoState(String code) { this.code = code; }

}
