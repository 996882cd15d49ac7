/*
 * Numbers seven registration kinds 1 to 7 in declaration order. Unlike most enums here, its value
 * field is not final.
 */
package com.ralvano.lago.app.enums;

/** 
 * 1: 手机号码  2：微博 3：QQ  4:邀请码 5：海外手机短信 6：无帐号用户（历访客）7：匿名用户
 */
public enum RegisterType {
	MOBILE_ACCOUNT(1),
	WEIBO_ACCOUNT(2),
	QQ_ACCOUNT(3),
	INVITE_CODE_ACCOUNT(4),
	ABROAD_MOBILE_ACCOUNT(5),
	LAGO_NO_ACCOUNT(6),
	ANONYMITY_ACCOUNT(7);

	public int value;
	private RegisterType(int value) { this.value = value; }
}
