/*
 * Separates system "1" from family "2" message categories by string code.
 */
package com.ralvano.lago.app.enums;

public enum MsgCategory {
    SYSTEM_MSG("1"),FAMILY_MSG("2");
    
    public final String code;
    
    private MsgCategory(String code) { this.code = code; }
    
}
