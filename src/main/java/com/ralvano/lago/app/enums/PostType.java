/*
 * Two-digit post codes. The first digit is the kind (0 mood, 1 comment, 2 reply, 3 content, 4
 * remark, 5 ring), and the second is 1 words, 2 picture or 3 audio.
 */
package com.ralvano.lago.app.enums;

public enum PostType {

	MOOD_WORDS("01"),
	MOOD_PICTURE("02"),
	MOOD_AUDIO("03"),
	COMMENT_WORDS("11"),
	COMMENT_PICTURE("12"),
	COMMENT_AUDIO("13"),
	REPLY_WORDS("21"),
	REPLY_PICTURE("22"),
	REPLY_AUDIO("23"),
	REMARK_WORDS("41"),
	REMARK_PICTURE("42"),
	REMARK_AUDIO("43"),
	RING_AUDIO("53"),
	LAGO_CENTENT_WORDS("31"),
	LAGO_CENTENT_PICTURE("32"),
	LAGO_CENTENT_AUDIO("33");
	
	public final String code;
	
	private PostType(String code) {
		this.code = code;
	}
}
