/*
 * Tells which list a query reads from, by string code "01" or "02".
 */
package com.ralvano.lago.app.enums;

/**
 * 列表查询数据来源
 */
public enum ListSource {

	FROM_TEMPLATE_LIST("01"),		//模版列表
	
	FROM_COLLECT_LIST("02");		//收藏列表

	public final String code;
	
	private ListSource(String code) {
		this.code = code;
	}
}
