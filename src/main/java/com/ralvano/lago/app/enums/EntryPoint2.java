/*
 * Gives each entry point for creating a reminder an integer code from 1 to 3.
 */
package com.ralvano.lago.app.enums;

/**
 * 无条目提醒id建立时的入口
 */
public enum EntryPoint2 {
	
	IS_CREATE_FAMILY(1),		//建立家
	
	NEW_USER_ENTRY(2),	//新用户登录入口点
	
	LAGO_HOME(3);		//尥蹶首页

	public final int code;
	
	private EntryPoint2(int code) {
		this.code = code;
	}
}
