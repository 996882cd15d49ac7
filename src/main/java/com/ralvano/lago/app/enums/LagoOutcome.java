/*
 * Records a lago result: unknown "01", complete "02", given up "03".
 */
package com.ralvano.lago.app.enums;

public enum LagoOutcome {
	UN_KNOWN("01"), COMPLETE("02"), GIVE_UP("03");
	
	public final String code;
	
	private LagoOutcome(String code) { this.code = code; }
	
}
