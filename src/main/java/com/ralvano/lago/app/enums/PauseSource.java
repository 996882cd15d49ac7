/*
 * Gives the two renewal sources integer codes 1 and 2.
 */
package com.ralvano.lago.app.enums;

/**
 * 续约来源
 */
public enum PauseSource {
  
  FROM_CREATE_LAGO(1),//新建尥蹶子
  
  FROM_PAUSE_LAGO(2);//尥蹶子续约

	public final int code;
	
	private PauseSource(int code) {
		this.code = code;
	}
}
