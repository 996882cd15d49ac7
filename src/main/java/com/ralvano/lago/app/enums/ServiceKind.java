package com.ralvano.lago.app.enums;

/**
 * 服务事件种类
 */
public enum ServiceKind {
  
	//服务事件种类, 01 Party提出问题 02 Party评论 03 Party回复 04 客服提问 05 客服评论 06 客服回复
	PARTY_PROBLEM("01"), PARTY_COMMENT("02"), PARTY_REPLY("03"),
	KEFU_PROBLEM("04"), KEFU_COMMENT("05"), KEFU_REPLY("06");

	/**
	 * Codes "01" to "03" come from a party, "04" to "06" from customer service.
	 */
	public final String code;
	
	private ServiceKind(String code) {
		this.code = code;
	}
}
