package com.ralvano.lago.app.enums;

/**
 * 动态或朋友圈feed的类型
 */
public enum FeedType {
	
	FAMILY_MOOD(1),// 家情绪
	
	LAGO_TREND(2), // lago动态
	
	REMINDER(3); 	// 提醒
	
	/**
	 * Codes start at 1, so each code is one more than its ordinal().
	 */
	public final int code; //指定code标识
	
	private FeedType(int code) {
		this.code = code;
	}

}
