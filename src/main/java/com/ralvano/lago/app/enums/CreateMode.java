/*
 * Gives each way of creating a new reminder a numeric code from 1 to 3.
 */
package com.ralvano.lago.app.enums;

/**
 * 建立新提醒的方式
 */
public enum CreateMode {
	
	FROM_CUSTOM_CREATE(1),		//从零开始新建(自定义新建提醒)
	
	FROM_TEMPLATE_CREATE(2),	//将模版列表作为Lago内容新建提醒
	
	FROM_ONE_TIME_REMIND(3);		//将收藏的一次性提醒作为Lago内容新建提醒

	public final int code;
	
	private CreateMode(int code) {
		this.code = code;
	}
}
