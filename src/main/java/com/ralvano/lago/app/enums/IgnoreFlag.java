/*
 * Encodes ignore as "true" and not ignore as "false".
 */
package com.ralvano.lago.app.enums;

public enum IgnoreFlag {
    IGNORE("true"),NOT_IGNORE("false");
    
    public final String code;
    
    private IgnoreFlag(String code) { this.code = code; }
    
}
