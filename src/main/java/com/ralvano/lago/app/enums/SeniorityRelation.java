/*
 * Codes relative seniority as older "1", same "2" and younger "3".
 */
package com.ralvano.lago.app.enums;

public enum SeniorityRelation {
    IS_OLDER_SENIOR("1"), IS_SAME_SENIOR("2"), IS_YOUNGER_SENIOR("3");

    public final String code;

    private SeniorityRelation(String code) { this.code = code; }

}
