package com.ralvano.lago.app.enums;

/**
 * lago来源
 */
public enum LagoSource {
	
	FROM_CREATE_LAGO(1), //新建尥蹶子
	
	FROM_FAMJILY_MOOD(2), //家情绪尥蹶子
	
	FROM_CREATE_REMIND(3),  // 尥蹶子提醒
	
	FROM_LAGO_COMMENT(4), //尥蹶子评论
	
	FROM_REMIND_COMMENT(5),  // 尥蹶子提醒评论
	
	FROM_REPLY(6); //回复
	
	/**
	 * Codes run 1 to 6; look values up by code, not by ordinal().
	 */
	public final int code;
	private LagoSource(int code) {
		this.code = code;
	}

}
