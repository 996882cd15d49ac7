/*
 * Gives true and false as the lowercase strings "true" and "false".
 */
package com.ralvano.lago.app.enums;

public enum BooleanFlag {
    TRUE("true"),NOT_TRUE("false");

    public final String code;

    private BooleanFlag(String code) { this.code = code; }
}
