package com.ralvano.lago.app.enums;

/**
 * 提醒周期类型
 */
public enum CycleType {
  //不重复
  NO_CYCLE("01"),
  //周期_天
	DAY_CYCLE("02"),
	//周期_周
	WEEK_CYCLE("03"),
	//周期_月
	MONTH_CYCLE("04"),
	//周期_年
	YEAR_CYCLE("05");
	/**
	 * Codes are two-digit strings, so compare them with equals, never by ordinal.
	 */
	public final String code;
	private CycleType(String code) {
		this.code = code;
	}
}
