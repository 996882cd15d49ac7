/*
 * Holds the same open and private codes, "01" and "02", as InviteCodeKind.
 */
package com.ralvano.lago.app.enums;

public enum InviteCodeType {
    OPEN_CODE("01"),PRIVATE_CODE("02");

    public final String code;

    private InviteCodeType(String code) { this.code = code; }
}
