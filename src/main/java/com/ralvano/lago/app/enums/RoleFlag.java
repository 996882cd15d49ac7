/*
 * Uses bits 1, 2 and 4; combined roles sum them, for example FAQI_ZHIXING = 1 + 2 = 3.
 */
package com.ralvano.lago.app.enums;

public enum RoleFlag {
	FAQI(1), ZHIXING(2), JIANGLI(4), FAQI_ZHIXING(3), FAQI_JIANGLI(5), ZHIXING_JIANGLI(6), FAQI_ZHIXING_JIANGLI(7);

	public final int value;

	private RoleFlag(int value) { this.value = value; }

}
