/*
 * Maps feedback categories to string codes; OTHER uses "99" instead of following on from "03".
 */
package com.ralvano.lago.app.enums;

/**
 * 反馈分类
 */
public enum FeedbackType {
	
	//吹毛求疵
	CHUMOU_HUACE("01"),
	
	//Bug反馈
	BUG_FEEDBACK("02"),
	
	//吐槽产品
	TUCHAO_PRODUCT("03"),
	
	//其他
	OTHER("99");
	
	public final String code;
	
	private FeedbackType(String code) {
		this.code = code;
	}
}
