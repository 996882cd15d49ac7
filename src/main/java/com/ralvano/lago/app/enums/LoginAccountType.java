/*
 * Numbers four login account kinds 1 to 4; mobile, Weibo and QQ share RegisterType's values.
 */
package com.ralvano.lago.app.enums;

public enum LoginAccountType {
	
	MOBILE_ACCOUNT(1),
	WEIBO_ACCOUNT(2),
	QQ_ACCOUNT(3),
	LAGO_ACCOUNT(4);
	
	public final int value;
	private LoginAccountType(int value) { this.value = value; }
	
}
