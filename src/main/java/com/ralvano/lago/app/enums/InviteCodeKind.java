/*
 * Gives open and private invite codes the string codes "01" and "02".
 */
package com.ralvano.lago.app.enums;

/**
 * 类说明  邀请码分类
 */
public enum InviteCodeKind {
	OPEN_CODE("01"),PRIVATE_CODE("02");

	public final String code;

	private InviteCodeKind(String code) { this.code = code; }
}
